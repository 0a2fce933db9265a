/*
 * Builds OfflineBleedingRepository instances for dependency injection. The factory holds four
 * providers: the bleeding DAO, the user data repository, the reminder scheduler and the clock.
 * Neither the constructor nor create() resolves anything. Each get() call pulls one value from
 * every provider and passes them to newInstance, so each call constructs a new repository.
 */
package com.landeren.android.bluemoon.core.data.repository;

import com.landeren.android.bluemoon.core.database.dao.BleedingDao;
import com.landeren.android.bluemoon.core.reminder.BluemoonReminderScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OfflineBleedingRepository_Factory implements Factory<OfflineBleedingRepository> {
  private final Provider<BleedingDao> bleedingDaoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<BluemoonReminderScheduler> bluemoonReminderSchedulerProvider;

  private final Provider<Clock> clockProvider;

  public OfflineBleedingRepository_Factory(Provider<BleedingDao> bleedingDaoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderScheduler> bluemoonReminderSchedulerProvider,
      Provider<Clock> clockProvider) {
    this.bleedingDaoProvider = bleedingDaoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.bluemoonReminderSchedulerProvider = bluemoonReminderSchedulerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public OfflineBleedingRepository get() {
    // Providers are read in the same order as the repository constructor's parameters. Each
    // provider's own scoping decides whether the same dependency object comes back across calls.
    return newInstance(bleedingDaoProvider.get(), userDataRepositoryProvider.get(), bluemoonReminderSchedulerProvider.get(), clockProvider.get());
  }

  // Static alternative to the constructor; it only stores the four providers, leaving all
  // resolution to get().
  public static OfflineBleedingRepository_Factory create(
      Provider<BleedingDao> bleedingDaoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BluemoonReminderScheduler> bluemoonReminderSchedulerProvider,
      Provider<Clock> clockProvider) {
    return new OfflineBleedingRepository_Factory(bleedingDaoProvider, userDataRepositoryProvider, bluemoonReminderSchedulerProvider, clockProvider);
  }

  // Builds the repository from dependencies that are already resolved; get() routes through here
  // so there is one construction path.
  public static OfflineBleedingRepository newInstance(BleedingDao bleedingDao,
      UserDataRepository userDataRepository, BluemoonReminderScheduler bluemoonReminderScheduler,
      Clock clock) {
    return new OfflineBleedingRepository(bleedingDao, userDataRepository, bluemoonReminderScheduler, clock);
  }
}
