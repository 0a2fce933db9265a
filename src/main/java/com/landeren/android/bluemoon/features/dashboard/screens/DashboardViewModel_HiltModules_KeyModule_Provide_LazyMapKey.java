/*
 * Holds DashboardViewModel's fully qualified class name as a string, and a field of that type.
 */
package com.landeren.android.bluemoon.features.dashboard.screens;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.landeren.android.bluemoon.features.dashboard.screens.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
