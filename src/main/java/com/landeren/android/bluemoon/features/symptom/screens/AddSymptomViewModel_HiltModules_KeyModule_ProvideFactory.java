/*
 * Wraps KeyModule.provide as a Factory, and get boxes its boolean into a Boolean. create returns
 * one shared instance held in a nested class.
 */
package com.landeren.android.bluemoon.features.symptom.screens;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddSymptomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddSymptomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddSymptomViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes INSTANCE only on first access to this holder, and class initialization is
  // thread-safe.
  private static final class InstanceHolder {
    static final AddSymptomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddSymptomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
