/*
 * Builds BluemoonAppViewModel instances on demand. get() pulls a fresh Clock from the stored
 * provider on every call and passes it to newInstance, which calls the constructor directly;
 * create only wraps a Clock provider in a new factory.
 */
package com.landeren.android.bluemoon;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BluemoonAppViewModel_Factory implements Factory<BluemoonAppViewModel> {
  private final Provider<Clock> clockProvider;

  public BluemoonAppViewModel_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public BluemoonAppViewModel get() {
    return newInstance(clockProvider.get());
  }

  public static BluemoonAppViewModel_Factory create(Provider<Clock> clockProvider) {
    return new BluemoonAppViewModel_Factory(clockProvider);
  }

  public static BluemoonAppViewModel newInstance(Clock clock) {
    return new BluemoonAppViewModel(clock);
  }
}
