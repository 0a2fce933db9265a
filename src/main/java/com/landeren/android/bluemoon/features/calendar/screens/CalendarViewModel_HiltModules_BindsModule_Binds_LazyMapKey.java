/*
 * Holds CalendarViewModel's fully qualified class name as a string, and a field of that type.
 */
package com.landeren.android.bluemoon.features.calendar.screens;

public final class CalendarViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.landeren.android.bluemoon.features.calendar.screens.CalendarViewModel";

  static CalendarViewModel keepFieldType;
}
