/*
 * Dagger factory for PillDao. Each get pulls a BluemoonDatabase from the injected provider and
 * hands it to DaosModule's provides method. The static create builds the factory, and
 * providesPillDao rejects a null result from the module with a NullPointerException.
 */
package com.landeren.android.bluemoon.core.database;

import com.landeren.android.bluemoon.core.database.dao.PillDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaosModule_ProvidesPillDaoFactory implements Factory<PillDao> {
  private final Provider<BluemoonDatabase> databaseProvider;

  public DaosModule_ProvidesPillDaoFactory(Provider<BluemoonDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PillDao get() {
    return providesPillDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesPillDaoFactory create(
      Provider<BluemoonDatabase> databaseProvider) {
    return new DaosModule_ProvidesPillDaoFactory(databaseProvider);
  }

  public static PillDao providesPillDao(BluemoonDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesPillDao(database));
  }
}
