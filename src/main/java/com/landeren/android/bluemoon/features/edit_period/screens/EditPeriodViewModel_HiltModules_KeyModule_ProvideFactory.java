/*
 * Supplies the key-set flag for EditPeriodViewModel as a Dagger factory. It delegates to
 * KeyModule.provide, which returns true.
 */
package com.landeren.android.bluemoon.features.edit_period.screens;

import dagger.internal.Factory;

public final class EditPeriodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPeriodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on the first create call, so this stateless factory is built
    // once and shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditPeriodViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditPeriodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPeriodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
