/*
 * Dagger factory for BleedingDao. Each get asks the database provider for a BluemoonDatabase and
 * passes it to DaosModule's provides method. The static create wraps a provider in a new factory,
 * and providesBleedingDao throws a NullPointerException if the module returns null.
 */
package com.landeren.android.bluemoon.core.database;

import com.landeren.android.bluemoon.core.database.dao.BleedingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaosModule_ProvidesBleedingDaoFactory implements Factory<BleedingDao> {
  private final Provider<BluemoonDatabase> databaseProvider;

  public DaosModule_ProvidesBleedingDaoFactory(Provider<BluemoonDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BleedingDao get() {
    return providesBleedingDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesBleedingDaoFactory create(
      Provider<BluemoonDatabase> databaseProvider) {
    return new DaosModule_ProvidesBleedingDaoFactory(databaseProvider);
  }

  public static BleedingDao providesBleedingDao(BluemoonDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesBleedingDao(database));
  }
}
