/*
 * Registers AddSymptomViewModel with Hilt's view-model map through two Dagger modules sharing one
 * class key. BindsModule exposes the injected instance as a ViewModel. KeyModule adds the key to a
 * key set.
 */
package com.landeren.android.bluemoon.features.symptom.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddSymptomViewModel_HiltModules {
  private AddSymptomViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddSymptomViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddSymptomViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so the set's entries differ only by their class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddSymptomViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
