package com.dordevex.url.tiktok.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;

import com.dordevex.url.tiktok.repository.DataRepository;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/** What androidx.hilt's compiler (not served) would generate for MainViewModel: binds it by its class name for Hilt's ViewModel factory. */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MainViewModel_HiltModule {

    private MainViewModel_HiltModule() {
    }

    @Provides
    @IntoMap
    @StringKey("com.dordevex.url.tiktok.ui.main.viewmodel.MainViewModel")
    static ViewModel provideMainViewModel(DataRepository dataRepository) {
        return new MainViewModel(dataRepository);
    }
}
