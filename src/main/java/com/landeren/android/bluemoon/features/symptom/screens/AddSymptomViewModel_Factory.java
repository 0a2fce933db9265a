/*
 * Builds AddSymptomViewModel instances from providers of a bleeding repository and a sex
 * repository. The constructor or create stores the providers. Each get resolves both, bleeding
 * first, and passes them to newInstance, which calls the view model constructor. Callers that
 * already hold both repositories can use newInstance directly.
 */
package com.landeren.android.bluemoon.features.symptom.screens;

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository;
import com.landeren.android.bluemoon.core.data.repository.SexRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddSymptomViewModel_Factory implements Factory<AddSymptomViewModel> {
  private final Provider<BleedingRepository> bleedingRepositoryProvider;

  private final Provider<SexRepository> sexRepositoryProvider;

  public AddSymptomViewModel_Factory(Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<SexRepository> sexRepositoryProvider) {
    this.bleedingRepositoryProvider = bleedingRepositoryProvider;
    this.sexRepositoryProvider = sexRepositoryProvider;
  }

  @Override
  public AddSymptomViewModel get() {
    // Each call returns a new AddSymptomViewModel. Whether the repositories are shared between
    // instances depends on how the providers are bound.
    return newInstance(bleedingRepositoryProvider.get(), sexRepositoryProvider.get());
  }

  public static AddSymptomViewModel_Factory create(
      Provider<BleedingRepository> bleedingRepositoryProvider,
      Provider<SexRepository> sexRepositoryProvider) {
    return new AddSymptomViewModel_Factory(bleedingRepositoryProvider, sexRepositoryProvider);
  }

  public static AddSymptomViewModel newInstance(BleedingRepository bleedingRepository,
      SexRepository sexRepository) {
    return new AddSymptomViewModel(bleedingRepository, sexRepository);
  }
}
