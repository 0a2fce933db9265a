/*
 * Sets the dependencies of an existing ReminderRebootReceiver: a UserDataRepository, a
 * ReminderScheduler and a java.time Clock. injectMembers fetches one value from each provider and
 * stores them through the static inject methods, which write the receiver's fields directly.
 * Unlike the notification receiver, this one is given the lower-level ReminderScheduler and the
 * Clock itself rather than a BluemoonReminderNotificationScheduler.
 */
package com.landeren.android.bluemoon.core.reminder;

import com.landeren.android.bluemoon.core.data.repository.UserDataRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.time.Clock;

public final class ReminderRebootReceiver_MembersInjector implements MembersInjector<ReminderRebootReceiver> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<Clock> clockProvider;

  public ReminderRebootReceiver_MembersInjector(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider, Provider<Clock> clockProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.clockProvider = clockProvider;
  }

  public static MembersInjector<ReminderRebootReceiver> create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider, Provider<Clock> clockProvider) {
    return new ReminderRebootReceiver_MembersInjector(userDataRepositoryProvider, reminderSchedulerProvider, clockProvider);
  }

  /**
   * Each call queries all three providers again, so a receiver injected twice may end up with
   * different instances if the providers create new ones.
   */
  @Override
  public void injectMembers(ReminderRebootReceiver instance) {
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
    injectReminderScheduler(instance, reminderSchedulerProvider.get());
    injectClock(instance, clockProvider.get());
  }

  public static void injectUserDataRepository(ReminderRebootReceiver instance,
      UserDataRepository userDataRepository) {
    instance.userDataRepository = userDataRepository;
  }

  public static void injectReminderScheduler(ReminderRebootReceiver instance,
      ReminderScheduler reminderScheduler) {
    instance.reminderScheduler = reminderScheduler;
  }

  /**
   * Direct field write; a null Clock passes through unchecked.
   */
  public static void injectClock(ReminderRebootReceiver instance, Clock clock) {
    instance.clock = clock;
  }
}
