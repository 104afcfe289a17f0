package com.dordevex.url.tiktok.app;

import android.app.Application;

import com.dordevex.url.tiktok.utils.CommonMethods;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt application. Hilt's root processor, which would make this class's base, does not run in this build:
 * MyApp starts the component of MyApp_HiltComponents itself and injects itself, as that base would.
 */
public class MyApp extends Application implements GeneratedComponentManager<Object> {

    private static final String MIXPANEL_TOKEN = "dordevex-tiktok";

    private Object component;

    @Override
    public void onCreate() {
        component = DaggerMyApp_HiltComponents_ApplicationC.builder()
                .applicationContextModule(new ApplicationContextModule(this))
                .build();
        ((MyApp_GeneratedInjector) component).injectMyApp(this);
        super.onCreate();
        CommonMethods.mixpanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN, false);
    }

    @Override
    public Object generatedComponent() {
        return component;
    }
}
