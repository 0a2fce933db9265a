/*
 * Registers BluemoonAppViewModel through two map contributions that share the same class key.
 * BindsModule puts the view model itself into the ViewModel map, and KeyModule puts a constant
 * true marker into the key set. Neither module can be instantiated: one is abstract, and the other
 * has only a private constructor and a static method.
 */
package com.landeren.android.bluemoon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BluemoonAppViewModel_HiltModules {
  private BluemoonAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BluemoonAppViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BluemoonAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BluemoonAppViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
