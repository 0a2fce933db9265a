/*
 * Defines the app's injection component tree, with SingletonC at the root; each parent reaches its
 * children through a builder module that lists them as subcomponents. The tree runs from
 * SingletonC to ServiceC and ActivityRetainedC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each
 * child can use its ancestors' bindings, and the scope annotations tie cached objects to the
 * matching level. ViewModel registration is split: key modules sit in ActivityRetainedC, while the
 * matching binds modules sit in its child ViewModelC.
 */
package com.landeren.android.bluemoon;

import com.landeren.android.bluemoon.core.clock.ClockModule;
import com.landeren.android.bluemoon.core.data.di.DataModule;
import com.landeren.android.bluemoon.core.database.DaosModule;
import com.landeren.android.bluemoon.core.database.DatabaseModule;
import com.landeren.android.bluemoon.core.datastore.di.DataStoreModule;
import com.landeren.android.bluemoon.core.notifications.HiltWrapper_NotificationsModule;
import com.landeren.android.bluemoon.core.reminder.ReminderNotificationReceiver_GeneratedInjector;
import com.landeren.android.bluemoon.core.reminder.ReminderRebootReceiver_GeneratedInjector;
import com.landeren.android.bluemoon.core.reminder.di.HiltWrapper_ReminderModule;
import com.landeren.android.bluemoon.features.calendar.screens.CalendarViewModel_HiltModules;
import com.landeren.android.bluemoon.features.dashboard.screens.DashboardViewModel_HiltModules;
import com.landeren.android.bluemoon.features.edit_period.screens.EditPeriodViewModel_HiltModules;
import com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel_HiltModules;
import com.landeren.android.bluemoon.features.symptom.screens.AddSymptomViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class BluemoonApplication_HiltComponents {
  private BluemoonApplication_HiltComponents() {
  }

  /**
   * Makes ServiceC a child of whichever component installs this module, and binds its specific
   * Builder to the general ServiceComponentBuilder type. Code that asks for the general builder
   * therefore gets one for ServiceC. SingletonC installs this module; without it there, Dagger has
   * no binding for that builder request.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Same pattern for ActivityRetainedC; SingletonC installs it and exposes the builder through its
   * activity-retained builder entry point.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Same pattern for ActivityC; ActivityRetainedC installs it and exposes the builder through its
   * activity-builder entry point.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Same pattern for ViewModelC; ActivityRetainedC installs it, so every ViewModel component is a
   * child of the retained component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Same pattern for ViewC; ActivityC installs it and exposes the builder through its view-builder
   * entry point.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Same pattern for FragmentC; ActivityC installs it, so fragment components sit below the
   * activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Same pattern for ViewWithFragmentC; only FragmentC installs it, so these view components can
   * reach fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ClockModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_NotificationsModule.class,
          HiltWrapper_ReminderModule.class,
          DaosModule.class,
          DatabaseModule.class,
          DataStoreModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BluemoonApplication_GeneratedInjector,
      ReminderNotificationReceiver_GeneratedInjector,
      ReminderRebootReceiver_GeneratedInjector,
      SingletonComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      GeneratedComponent {
  }

  /**
   * Unscoped child of SingletonC with no modules of its own, so it resolves only bindings
   * inherited from the root.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Each nested Builder extends the matching general builder interface, which is the type the
     * parent's builder module binds it to; the same shape repeats for every subcomponent below.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          CalendarViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          EditPeriodViewModel_HiltModules.KeyModule.class,
          AddSymptomViewModel_HiltModules.KeyModule.class,
          BluemoonAppViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements GeneratedComponent,
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity-scoped child of ActivityRetainedC. Because it implements
   * MainActivity_GeneratedInjector, MainActivity is filled from this level, and its
   * ViewModel-factory entry points expose factories built here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements GeneratedComponent,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      MainActivity_GeneratedInjector,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ViewModel-scoped child of ActivityRetainedC that holds the six BindsModules, each putting a
   * view model into the map under its class key. View model constructors can use singleton and
   * retained-level bindings but not activity-level ones, because ActivityC is a sibling here, not
   * a parent.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          CalendarViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          EditPeriodViewModel_HiltModules.BindsModule.class,
          AddSymptomViewModel_HiltModules.BindsModule.class,
          BluemoonAppViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements GeneratedComponent,
      ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Unscoped child of ActivityC with no modules; its views see activity and higher bindings but no
   * fragment ones.
   */
  @Subcomponent
  public abstract static class ViewC implements GeneratedComponent,
      ViewComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Unscoped child of ActivityC; its entry points expose default ViewModel factories and the
   * view-with-fragment builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements GeneratedComponent,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Unscoped leaf under FragmentC with no modules, so it sees fragment, activity and all higher
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements GeneratedComponent,
      ViewWithFragmentComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
