/*
 * Supplies OfflineSexRepository instances, wiring a sex DAO and a Clock from their providers. The
 * providers are captured at construction and left untouched until get(). get() resolves both and
 * delegates to newInstance for the actual construction.
 */
package com.landeren.android.bluemoon.core.data.repository;

import com.landeren.android.bluemoon.core.database.dao.SexDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OfflineSexRepository_Factory implements Factory<OfflineSexRepository> {
  private final Provider<SexDao> sexDaoProvider;

  private final Provider<Clock> clockProvider;

  public OfflineSexRepository_Factory(Provider<SexDao> sexDaoProvider,
      Provider<Clock> clockProvider) {
    this.sexDaoProvider = sexDaoProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public OfflineSexRepository get() {
    return newInstance(sexDaoProvider.get(), clockProvider.get());
  }

  public static OfflineSexRepository_Factory create(Provider<SexDao> sexDaoProvider,
      Provider<Clock> clockProvider) {
    return new OfflineSexRepository_Factory(sexDaoProvider, clockProvider);
  }

  // Takes resolved dependencies rather than providers, so a caller that already holds a DAO and a
  // Clock can build the repository without a factory instance.
  public static OfflineSexRepository newInstance(SexDao sexDao, Clock clock) {
    return new OfflineSexRepository(sexDao, clock);
  }
}
