/*
 * Holds the view model's full class name as the string form of the lazy map key for the
 * BindsModule entry.
 */
package com.landeren.android.bluemoon;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluemoonAppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.landeren.android.bluemoon.BluemoonAppViewModel";

  @SuppressWarnings("unused")
  static BluemoonAppViewModel keepFieldType;
}
