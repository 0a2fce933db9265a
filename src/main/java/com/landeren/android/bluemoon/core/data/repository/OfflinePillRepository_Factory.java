/*
 * Creates OfflinePillRepository objects from a pill DAO provider and a clock provider. create()
 * and the constructor only store the providers. get() pulls one value from each and builds a new
 * repository through newInstance.
 */
package com.landeren.android.bluemoon.core.data.repository;

import com.landeren.android.bluemoon.core.database.dao.PillDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OfflinePillRepository_Factory implements Factory<OfflinePillRepository> {
  private final Provider<PillDao> pillDaoProvider;

  private final Provider<Clock> clockProvider;

  public OfflinePillRepository_Factory(Provider<PillDao> pillDaoProvider,
      Provider<Clock> clockProvider) {
    this.pillDaoProvider = pillDaoProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public OfflinePillRepository get() {
    // The DAO is fetched before the clock, matching the repository constructor's parameter order,
    // and every call yields a fresh repository.
    return newInstance(pillDaoProvider.get(), clockProvider.get());
  }

  public static OfflinePillRepository_Factory create(Provider<PillDao> pillDaoProvider,
      Provider<Clock> clockProvider) {
    return new OfflinePillRepository_Factory(pillDaoProvider, clockProvider);
  }

  public static OfflinePillRepository newInstance(PillDao pillDao, Clock clock) {
    return new OfflinePillRepository(pillDao, clock);
  }
}
