/*
 * Supplies the app's java.time.Clock. Both get() and the static provideClock() delegate to the
 * ClockModule singleton, and create() returns one shared factory held by a nested holder class.
 */
package com.landeren.android.bluemoon.core.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClockModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static ClockModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // Throws a NullPointerException if the module returns null, so a null Clock never reaches its
    // consumers.
    return Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }

  private static final class InstanceHolder {
    static final ClockModule_ProvideClockFactory INSTANCE = new ClockModule_ProvideClockFactory();
  }
}
