/*
 * Builds OfflineUserDataRepository from a single provider for the preferences data source. Unlike
 * the other repository factories here, it injects no Clock. get() resolves the data source once
 * per call and hands it to newInstance, so every call returns a new repository object.
 */
package com.landeren.android.bluemoon.core.data.repository;

import com.landeren.android.bluemoon.core.datastore.BluemoonPreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OfflineUserDataRepository_Factory implements Factory<OfflineUserDataRepository> {
  private final Provider<BluemoonPreferencesDataSource> bluemoonPreferencesDataSourceProvider;

  public OfflineUserDataRepository_Factory(
      Provider<BluemoonPreferencesDataSource> bluemoonPreferencesDataSourceProvider) {
    this.bluemoonPreferencesDataSourceProvider = bluemoonPreferencesDataSourceProvider;
  }

  @Override
  public OfflineUserDataRepository get() {
    // The provider is consulted on each call, so whether repositories share one data source
    // depends on how that provider is scoped.
    return newInstance(bluemoonPreferencesDataSourceProvider.get());
  }

  public static OfflineUserDataRepository_Factory create(
      Provider<BluemoonPreferencesDataSource> bluemoonPreferencesDataSourceProvider) {
    return new OfflineUserDataRepository_Factory(bluemoonPreferencesDataSourceProvider);
  }

  public static OfflineUserDataRepository newInstance(
      BluemoonPreferencesDataSource bluemoonPreferencesDataSource) {
    return new OfflineUserDataRepository(bluemoonPreferencesDataSource);
  }
}
