/*
 * Produces ReminderNotificationScheduler objects for injection: get() takes a Context from its
 * provider and constructs a new scheduler each time it is called.
 */
package com.landeren.android.bluemoon.core.reminder;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReminderNotificationScheduler_Factory implements Factory<ReminderNotificationScheduler> {
  private final Provider<Context> contextProvider;

  public ReminderNotificationScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReminderNotificationScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static ReminderNotificationScheduler_Factory create(Provider<Context> contextProvider) {
    return new ReminderNotificationScheduler_Factory(contextProvider);
  }

  /**
   * Lets callers build the scheduler directly from a Context without going through the provider.
   */
  public static ReminderNotificationScheduler newInstance(Context context) {
    return new ReminderNotificationScheduler(context);
  }
}
