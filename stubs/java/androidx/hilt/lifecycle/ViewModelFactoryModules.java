// Replacement for androidx.hilt's lifecycle module (androidx.hilt:hilt-lifecycle-viewmodel, not served):
// only what MyApp_HiltComponents and the app use.
package androidx.hilt.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;
import dagger.hilt.android.internal.lifecycle.DefaultActivityViewModelFactory;
import dagger.hilt.android.internal.lifecycle.DefaultFragmentViewModelFactory;

/** Puts into Hilt's default ViewModel factory sets a factory that builds the ViewModels that the *_HiltModule modules bind by class name. */
public final class ViewModelFactoryModules {

    private ViewModelFactoryModules() {
    }

    static ViewModelProvider.Factory factory(final Map<String, Provider<ViewModel>> viewModels) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Provider<ViewModel> provider = viewModels.get(modelClass.getName());
                if (provider == null) {
                    throw new IllegalArgumentException("No ViewModel is bound for " + modelClass.getName());
                }
                return modelClass.cast(provider.get());
            }
        };
    }

    @Module
    public abstract static class ActivityModule {
        @Provides
        @IntoSet
        @DefaultActivityViewModelFactory
        static ViewModelProvider.Factory provideFactory(Map<String, Provider<ViewModel>> viewModels) {
            return factory(viewModels);
        }
    }

    @Module
    public abstract static class FragmentModule {
        @Provides
        @IntoSet
        @DefaultFragmentViewModelFactory
        static ViewModelProvider.Factory provideFactory(Map<String, Provider<ViewModel>> viewModels) {
            return factory(viewModels);
        }
    }
}
