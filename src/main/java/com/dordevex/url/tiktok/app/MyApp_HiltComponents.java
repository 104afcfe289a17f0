/*
 * Declares the Dagger component tree Hilt uses for the app, with a singleton application component
 * at the root and subcomponents for the activity-retained, activity, fragment, view,
 * view-with-fragment and service levels. Each parent reaches its child through a small module that
 * lists the child under subcomponents and binds the child's Builder to Hilt's matching builder
 * interface. Hilt's component managers can then create children through those interfaces without
 * knowing these concrete types. The app's own modules sit on the activity-retained level, so their
 * bindings reach activities and fragments below it.
 */
package com.dordevex.url.tiktok.app;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.dordevex.url.tiktok.di.MockModule;
import com.dordevex.url.tiktok.di.RepositoryModule;
import com.dordevex.url.tiktok.ui.home.fragment.HomeFragment_GeneratedInjector;
import com.dordevex.url.tiktok.ui.main.activity.MainActivity_GeneratedInjector;
import com.dordevex.url.tiktok.ui.main.viewmodel.MainViewModel_HiltModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder class only: the private constructor prevents instances, and all of its content is nested
 * component types.
 */
public final class MyApp_HiltComponents {
  private MyApp_HiltComponents() {
  }

  @Singleton
  @dagger.Component(
      modules = {
          ApplicationContextModule.class,
          MyApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  public abstract static class ApplicationC implements MyApp_GeneratedInjector,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Registers ActivityRetainedC as a child of the application component and binds its Builder to
   * ActivityRetainedComponentBuilder, the type exposed by the lifecycle entry point on
   * ApplicationC.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @dagger.Binds
    ActivityRetainedComponentBuilder bind(MyApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @dagger.Binds
    ServiceComponentBuilder bind(MyApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Component that outlives an activity's configuration changes. Installing
   * MainViewModel_HiltModule, MockModule and RepositoryModule here makes their bindings visible to
   * ActivityC and every component below it, but not to ServiceC.
   */
  @Subcomponent(
      modules = {
          MainViewModel_HiltModule.class,
          MockModule.class,
          MyApp_HiltComponents.ActivityCBuilderModule.class,
          RepositoryModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder, and callers reach it only as
    // ActivityRetainedComponentBuilder through the binding above.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Lets ActivityRetainedC create ActivityC instances and hands them out as Hilt's
   * ActivityComponentBuilder.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @dagger.Binds
    ActivityComponentBuilder bind(MyApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components are always children of an activity component.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @dagger.Binds
    FragmentComponentBuilder bind(MyApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC for views attached directly to an activity, as opposed to views inside
   * a fragment.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @dagger.Binds
    ViewComponentBuilder bind(MyApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views hosted in a fragment get a component that also inherits the
   * fragment's bindings.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @dagger.Binds
    ViewWithFragmentComponentBuilder bind(MyApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Fragment component that injects HomeFragment through HomeFragment_GeneratedInjector. It
   * supplies the default view-model factories for fragments and can create ViewWithFragmentC
   * children.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.FragmentModule.class,
          DefaultViewModelFactories.FragmentModule.class,
          MyApp_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules of its own, so it sees only the bindings inherited from
   * FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf component that is a direct child of ActivityC, so it inherits activity bindings but no
   * fragment bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Activity component that injects MainActivity and adds the activity-level and view-model
   * factory modules. Through its two builder modules it can create both FragmentC and ViewC
   * children.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.ActivityModule.class,
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          MyApp_HiltComponents.FragmentCBuilderModule.class,
          MyApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Direct child of the application component, so services see singleton bindings but none from
   * the activity-retained level, such as MockModule or RepositoryModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
