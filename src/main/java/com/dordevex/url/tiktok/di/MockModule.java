/*
 * Hilt module in the activity-retained component that supplies Mock, built from the application
 * context; unscoped, so each request gets a new instance.
 */
package com.dordevex.url.tiktok.di;

import android.content.Context;

import com.dordevex.url.tiktok.mock.Mock;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.qualifiers.ApplicationContext;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MockModule {

    private MockModule() {
    }

    @Provides
    static Mock provideMock(@ApplicationContext Context context) {
        return new Mock(context);
    }
}
