/*
 * Builds BluemoonReminderNotificationScheduler objects by taking a ReminderScheduler and a
 * java.time Clock from their providers and passing both to the constructor in that order. Each
 * get() produces a new scheduler, and create or newInstance allow building one without the
 * injector.
 */
package com.landeren.android.bluemoon.core.reminder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class BluemoonReminderNotificationScheduler_Factory implements Factory<BluemoonReminderNotificationScheduler> {
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  /**
   * Supplying the Clock through a provider lets the time source be replaced, for example by a
   * fixed clock in tests.
   */
  private final Provider<Clock> clockProvider;

  public BluemoonReminderNotificationScheduler_Factory(
      Provider<ReminderScheduler> reminderSchedulerProvider, Provider<Clock> clockProvider) {
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public BluemoonReminderNotificationScheduler get() {
    return newInstance(reminderSchedulerProvider.get(), clockProvider.get());
  }

  public static BluemoonReminderNotificationScheduler_Factory create(
      Provider<ReminderScheduler> reminderSchedulerProvider, Provider<Clock> clockProvider) {
    return new BluemoonReminderNotificationScheduler_Factory(reminderSchedulerProvider, clockProvider);
  }

  public static BluemoonReminderNotificationScheduler newInstance(
      ReminderScheduler reminderScheduler, Clock clock) {
    return new BluemoonReminderNotificationScheduler(reminderScheduler, clock);
  }
}
