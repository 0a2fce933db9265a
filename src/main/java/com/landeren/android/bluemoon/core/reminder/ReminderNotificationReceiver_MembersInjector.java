/*
 * Fills the three injectable fields of a ReminderNotificationReceiver after the receiver object
 * already exists: a SystemTrayNotifier, a UserDataRepository and a
 * BluemoonReminderNotificationScheduler. injectMembers reads each provider once per call and
 * writes the fields through the static setters, which assign directly, so those fields must be
 * visible within this package. Until injectMembers runs, the fields keep whatever values they had,
 * so receiver code that uses them must run after injection.
 */
package com.landeren.android.bluemoon.core.reminder;

import com.landeren.android.bluemoon.core.data.repository.UserDataRepository;
import com.landeren.android.bluemoon.core.notifications.SystemTrayNotifier;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReminderNotificationReceiver_MembersInjector implements MembersInjector<ReminderNotificationReceiver> {
  private final Provider<SystemTrayNotifier> systemTrayNotifierProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider;

  public ReminderNotificationReceiver_MembersInjector(
      Provider<SystemTrayNotifier> systemTrayNotifierProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider) {
    this.systemTrayNotifierProvider = systemTrayNotifierProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.bluemoonReminderNotificationSchedulerProvider = bluemoonReminderNotificationSchedulerProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<ReminderNotificationReceiver> create(
      Provider<SystemTrayNotifier> systemTrayNotifierProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider) {
    return new ReminderNotificationReceiver_MembersInjector(systemTrayNotifierProvider, userDataRepositoryProvider, bluemoonReminderNotificationSchedulerProvider);
  }

  @Override
  public void injectMembers(ReminderNotificationReceiver instance) {
    // Fields are set in declaration order. Each provider is queried on every call, so two injected
    // receivers can get different instances unless the providers reuse one.
    injectSystemTrayNotifier(instance, systemTrayNotifierProvider.get());
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
    injectBluemoonReminderNotificationScheduler(instance, bluemoonReminderNotificationSchedulerProvider.get());
  }

  public static void injectSystemTrayNotifier(ReminderNotificationReceiver instance,
      SystemTrayNotifier systemTrayNotifier) {
    instance.systemTrayNotifier = systemTrayNotifier;
  }

  public static void injectUserDataRepository(ReminderNotificationReceiver instance,
      UserDataRepository userDataRepository) {
    instance.userDataRepository = userDataRepository;
  }

  public static void injectBluemoonReminderNotificationScheduler(
      ReminderNotificationReceiver instance,
      BluemoonReminderNotificationScheduler bluemoonReminderNotificationScheduler) {
    instance.bluemoonReminderNotificationScheduler = bluemoonReminderNotificationScheduler;
  }
}
