/*
 * Registers EditPeriodViewModel in Hilt's view-model map under its class key. BindsModule maps
 * that key to the instance, typed as ViewModel. KeyModule adds the same key, with a true flag, to
 * the key set.
 */
package com.landeren.android.bluemoon.features.edit_period.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditPeriodViewModel_HiltModules {
  private EditPeriodViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditPeriodViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditPeriodViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so this entry records only that the key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditPeriodViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
