/*
 * Dagger factory for SexDao. Every get fetches a BluemoonDatabase from its provider and passes it
 * to DaosModule's provides method. The static create wraps the provider, and providesSexDao throws
 * a NullPointerException when the module yields null.
 */
package com.landeren.android.bluemoon.core.database;

import com.landeren.android.bluemoon.core.database.dao.SexDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaosModule_ProvidesSexDaoFactory implements Factory<SexDao> {
  private final Provider<BluemoonDatabase> databaseProvider;

  public DaosModule_ProvidesSexDaoFactory(Provider<BluemoonDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SexDao get() {
    return providesSexDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesSexDaoFactory create(
      Provider<BluemoonDatabase> databaseProvider) {
    return new DaosModule_ProvidesSexDaoFactory(databaseProvider);
  }

  public static SexDao providesSexDao(BluemoonDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesSexDao(database));
  }
}
