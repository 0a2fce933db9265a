/*
 * Holds EditPeriodViewModel's fully qualified class name as a string, plus a field of that type.
 */
package com.landeren.android.bluemoon.features.edit_period.screens;

public final class EditPeriodViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.landeren.android.bluemoon.features.edit_period.screens.EditPeriodViewModel";

  static EditPeriodViewModel keepFieldType;
}
