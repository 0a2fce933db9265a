/*
 * Builds SettingsViewModel instances for dependency injection from six providers: a database,
 * bleeding, sex, pill and user-data repositories, and a reminder notification scheduler. The
 * constructor or create stores the providers without resolving them. Each get pulls one value from
 * every provider and hands them to newInstance, which calls the view model constructor. Code that
 * already holds resolved dependencies can call newInstance directly and skip the providers.
 */
package com.landeren.android.bluemoon.features.settings.screens;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;
import com.landeren.android.bluemoon.core.data.repository.PillRepository;
import com.landeren.android.bluemoon.core.data.repository.SexRepository;
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository;
import com.landeren.android.bluemoon.core.database.BluemoonDatabase;
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderNotificationScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Providers are stored instead of values, so nothing is resolved until get runs, and each get
  // call resolves its dependencies again.
  private final Provider<BluemoonDatabase> bluemoonDatabaseProvider;

  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  private final Provider<SexRepository> sexRepositoryProvider;

  private final Provider<PillRepository> pillRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider;

  public SettingsViewModel_Factory(Provider<BluemoonDatabase> bluemoonDatabaseProvider,
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<SexRepository> sexRepositoryProvider, Provider<PillRepository> pillRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider) {
    this.bluemoonDatabaseProvider = bluemoonDatabaseProvider;
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
    this.sexRepositoryProvider = sexRepositoryProvider;
    this.pillRepositoryProvider = pillRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.bluemoonReminderNotificationSchedulerProvider = bluemoonReminderNotificationSchedulerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // database first and scheduler last. Each call returns a new SettingsViewModel. Whether two
    // view models share a repository depends on how each provider is bound.
    return newInstance(bluemoonDatabaseProvider.get(), bleedingRepositoryProvider.get(), sexRepositoryProvider.get(), pillRepositoryProvider.get(), userDataRepositoryProvider.get(), bluemoonReminderNotificationSchedulerProvider.get());
  }

  // Static equivalent of the constructor. It does no null checks, so a null provider only fails
  // later, when get calls it.
  public static SettingsViewModel_Factory create(
      Provider<BluemoonDatabase> bluemoonDatabaseProvider,
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<SexRepository> sexRepositoryProvider,
      Provider<PillRepository> pillRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderNotificationScheduler> bluemoonReminderNotificationSchedulerProvider) {
    return new SettingsViewModel_Factory(bluemoonDatabaseProvider, bleedingRepositoryProvider, sexRepositoryProvider, pillRepositoryProvider, userDataRepositoryProvider, bluemoonReminderNotificationSchedulerProvider);
  }

  // Parameters follow the SettingsViewModel constructor order, and get passes its resolved values
  // in this same order.
  public static SettingsViewModel newInstance(BluemoonDatabase bluemoonDatabase,
      BleedingRepository bleedingRepository, SexRepository sexRepository,
      PillRepository pillRepository, UserDataRepository userDataRepository,
      BluemoonReminderNotificationScheduler bluemoonReminderNotificationScheduler) {
    return new SettingsViewModel(bluemoonDatabase, bleedingRepository, sexRepository, pillRepository, userDataRepository, bluemoonReminderNotificationScheduler);
  }
}
