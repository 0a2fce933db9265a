/*
 * Holder class that cannot be instantiated; registering extensions leaves the given registry
 * unchanged.
 */
package com.landeren.android.bluemoon.core.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserPreferencesOuterClass {
  private UserPreferencesOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
