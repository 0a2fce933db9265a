/*
 * Supplies a DataStore of UserPreferences to the dependency graph. get() takes a Context and a
 * UserPreferencesSerializer from their providers and passes both to the DataStoreModule object's
 * provides method, whose result must not be null. The static create and provides methods let
 * callers build the factory, or call the module directly, without an instance.
 */
package com.landeren.android.bluemoon.core.datastore.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.landeren.android.bluemoon.core.datastore.UserPreferences;
import com.landeren.android.bluemoon.core.datastore.UserPreferencesSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvidesUserPreferencesDataStore$app_releaseFactory implements Factory<DataStore<UserPreferences>> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferencesSerializer> userPreferencesSerializerProvider;

  public DataStoreModule_ProvidesUserPreferencesDataStore$app_releaseFactory(
      Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesSerializerProvider = userPreferencesSerializerProvider;
  }

  @Override
  public DataStore<UserPreferences> get() {
    // Both providers are read on every call and this factory keeps no instance, so whether one
    // store is shared depends on how the factory is wrapped.
    return providesUserPreferencesDataStore$app_release(contextProvider.get(), userPreferencesSerializerProvider.get());
  }

  public static DataStoreModule_ProvidesUserPreferencesDataStore$app_releaseFactory create(
      Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    return new DataStoreModule_ProvidesUserPreferencesDataStore$app_releaseFactory(contextProvider, userPreferencesSerializerProvider);
  }

  public static DataStore<UserPreferences> providesUserPreferencesDataStore$app_release(
      Context context, UserPreferencesSerializer userPreferencesSerializer) {
    // Throws NullPointerException if the module method returns null, so a null store never reaches
    // injected classes.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesUserPreferencesDataStore$app_release(context, userPreferencesSerializer));
  }
}
