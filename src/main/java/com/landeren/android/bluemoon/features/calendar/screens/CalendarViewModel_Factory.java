/*
 * Builds CalendarViewModel instances for Dagger from six providers: a Context, a SavedStateHandle,
 * sex, bleeding and pill repositories, and a Clock. The constructor or create stores the providers
 * once. Each get call then asks every provider for a value, in constructor order, and hands them
 * to newInstance, which calls the CalendarViewModel constructor.
 */
package com.landeren.android.bluemoon.features.calendar.screens;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;
import com.landeren.android.bluemoon.core.data.repository.PillRepository;
import com.landeren.android.bluemoon.core.data.repository.SexRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<Context> ctxProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SexRepository> sexRepositoryProvider;

  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  private final Provider<PillRepository> pillRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public CalendarViewModel_Factory(Provider<Context> ctxProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SexRepository> sexRepositoryProvider,
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<PillRepository> pillRepositoryProvider, Provider<Clock> clockProvider) {
    this.ctxProvider = ctxProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sexRepositoryProvider = sexRepositoryProvider;
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
    this.pillRepositoryProvider = pillRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public CalendarViewModel get() {
    // Each call builds a new CalendarViewModel. The argument order must match the
    // CalendarViewModel constructor, so adding or reordering a dependency means changing the
    // fields, create and newInstance together.
    return newInstance(ctxProvider.get(), savedStateHandleProvider.get(), sexRepositoryProvider.get(), bleedingRepositoryProvider.get(), pillRepositoryProvider.get(), clockProvider.get());
  }

  /**
   * Static twin of the constructor. It does not check for null providers, so a null one only fails
   * with a NullPointerException when get runs.
   */
  public static CalendarViewModel_Factory create(Provider<Context> ctxProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SexRepository> sexRepositoryProvider,
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<PillRepository> pillRepositoryProvider, Provider<Clock> clockProvider) {
    return new CalendarViewModel_Factory(ctxProvider, savedStateHandleProvider, sexRepositoryProvider, bleedingRepositoryProvider, pillRepositoryProvider, clockProvider);
  }

  /**
   * Builds the view model from ready values without any provider lookup, for callers that already
   * hold the dependencies.
   */
  public static CalendarViewModel newInstance(Context ctx, SavedStateHandle savedStateHandle,
      SexRepository sexRepository, BleedingRepository bleedingRepository,
      PillRepository pillRepository, Clock clock) {
    return new CalendarViewModel(ctx, savedStateHandle, sexRepository, bleedingRepository, pillRepository, clock);
  }
}
