/*
 * Dagger factory for BluemoonDatabase. Each get takes a Context from its provider and passes it to
 * DatabaseModule's provides method. The static create wraps the provider, and
 * providesBluemoonDatabase throws a NullPointerException if the module returns null.
 */
package com.landeren.android.bluemoon.core.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvidesBluemoonDatabaseFactory implements Factory<BluemoonDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidesBluemoonDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluemoonDatabase get() {
    return providesBluemoonDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidesBluemoonDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesBluemoonDatabaseFactory(contextProvider);
  }

  public static BluemoonDatabase providesBluemoonDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesBluemoonDatabase(context));
  }
}
