/*
 * Builds EditPeriodViewModel instances from a bleeding repository provider and a Clock provider.
 * get reads both providers on each call and passes the values to newInstance, which calls the
 * constructor directly.
 */
package com.landeren.android.bluemoon.features.edit_period.screens;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class EditPeriodViewModel_Factory implements Factory<EditPeriodViewModel> {
  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public EditPeriodViewModel_Factory(Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<Clock> clockProvider) {
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public EditPeriodViewModel get() {
    // Reads the bleeding repository before the clock; each call yields a new view model.
    return newInstance(bleedingRepositoryProvider.get(), clockProvider.get());
  }

  public static EditPeriodViewModel_Factory create(
      Provider<BleedingRepository> bleedingRepositoryProvider, Provider<Clock> clockProvider) {
    return new EditPeriodViewModel_Factory(bleedingRepositoryProvider, clockProvider);
  }

  /**
   * Usable without providers, for example with a fixed Clock.
   */
  public static EditPeriodViewModel newInstance(BleedingRepository bleedingRepository, Clock clock) {
    return new EditPeriodViewModel(bleedingRepository, clock);
  }
}
