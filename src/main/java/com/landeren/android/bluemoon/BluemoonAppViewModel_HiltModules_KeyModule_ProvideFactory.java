/*
 * Wraps KeyModule's constant marker as a Dagger factory, so get() always returns true. create
 * hands out one shared instance held in the nested InstanceHolder class, which the JVM initializes
 * on first access.
 */
package com.landeren.android.bluemoon;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluemoonAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BluemoonAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BluemoonAppViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BluemoonAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BluemoonAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
