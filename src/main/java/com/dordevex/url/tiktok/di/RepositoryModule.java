/*
 * Hilt module in the activity-retained component building DataRepository from the Mock that
 * MockModule supplies; unscoped, so each injection gets a fresh repository.
 */
package com.dordevex.url.tiktok.di;

import com.dordevex.url.tiktok.mock.Mock;
import com.dordevex.url.tiktok.repository.DataRepository;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class RepositoryModule {

    private RepositoryModule() {
    }

    @Provides
    static DataRepository provideDataRepository(Mock mock) {
        return new DataRepository(mock);
    }
}
