/*
 * Builds the app-wide Dagger component on demand through ApplicationComponentManager and uses it
 * to inject the BluemoonApplication subclass during onCreate. The ComponentSupplier hands this
 * Application to ApplicationContextModule, so the singleton graph can provide it as the
 * application context. generatedComponent and hiltInternalInject both go through the same manager,
 * so injection and any later lookups share one component.
 */
package com.landeren.android.bluemoon;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BluemoonApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The manager calls this supplier when it needs the component; Hilt_BluemoonApplication.this is
   * the application instance passed into the graph.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBluemoonApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BluemoonApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The application is injected before super.onCreate(), so its fields are set before anything
   * else runs.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag keeps fields from being injected twice if hiltInternalInject is called again, for
    // example by a subclass.
    if (!injected) {
      injected = true;
      ((BluemoonApplication_GeneratedInjector) generatedComponent()).injectBluemoonApplication(UnsafeCasts.<BluemoonApplication>unsafeCast(this));
    }
  }
}
