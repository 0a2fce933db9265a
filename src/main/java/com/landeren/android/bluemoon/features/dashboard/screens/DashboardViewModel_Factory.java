/*
 * Builds DashboardViewModel instances for Dagger from four providers: bleeding, pill and user data
 * repositories and a Clock. The providers are stored once. Each get call takes a value from every
 * provider and passes them to newInstance, which calls the DashboardViewModel constructor.
 */
package com.landeren.android.bluemoon.features.dashboard.screens;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;
import com.landeren.android.bluemoon.core.data.repository.PillRepository;
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  private final Provider<PillRepository> pillRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public DashboardViewModel_Factory(Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<PillRepository> pillRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<Clock> clockProvider) {
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
    this.pillRepositoryProvider = pillRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Returns a new view model on every call. The argument order follows the constructor; because
    // all four types differ, a mismatch fails to compile rather than silently swapping values.
    return newInstance(bleedingRepositoryProvider.get(), pillRepositoryProvider.get(), userDataRepositoryProvider.get(), clockProvider.get());
  }

  /**
   * Same as the constructor. Null providers are not rejected here and only fail with a
   * NullPointerException inside get.
   */
  public static DashboardViewModel_Factory create(
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<PillRepository> pillRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<Clock> clockProvider) {
    return new DashboardViewModel_Factory(bleedingRepositoryProvider, pillRepositoryProvider, userDataRepositoryProvider, clockProvider);
  }

  /**
   * Builds directly from given values, for callers that hold no providers.
   */
  public static DashboardViewModel newInstance(BleedingRepository bleedingRepository,
      PillRepository pillRepository, UserDataRepository userDataRepository, Clock clock) {
    return new DashboardViewModel(bleedingRepository, pillRepository, userDataRepository, clock);
  }
}
