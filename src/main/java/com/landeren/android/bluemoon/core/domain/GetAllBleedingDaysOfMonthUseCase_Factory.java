/*
 * Builds GetAllBleedingDaysOfMonthUseCase objects for injection by fetching a BleedingRepository
 * from its provider and passing it to the use case constructor.
 */
package com.landeren.android.bluemoon.core.domain;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllBleedingDaysOfMonthUseCase_Factory implements Factory<GetAllBleedingDaysOfMonthUseCase> {
  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  public GetAllBleedingDaysOfMonthUseCase_Factory(
      Provider<BleedingRepository> bleedingRepositoryProvider) {
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
  }

  @Override
  public GetAllBleedingDaysOfMonthUseCase get() {
    // A fresh use case is constructed on every call; which repository instance it gets depends on
    // what the provider returns.
    return newInstance(bleedingRepositoryProvider.get());
  }

  public static GetAllBleedingDaysOfMonthUseCase_Factory create(
      Provider<BleedingRepository> bleedingRepositoryProvider) {
    return new GetAllBleedingDaysOfMonthUseCase_Factory(bleedingRepositoryProvider);
  }

  public static GetAllBleedingDaysOfMonthUseCase newInstance(
      BleedingRepository bleedingRepository) {
    return new GetAllBleedingDaysOfMonthUseCase(bleedingRepository);
  }
}
