package com.landeren.android.bluemoon.features.settings.screens;

/**
 * Generated class from {@link dagger.multibindings.LazyClassKey}. Used to create a mapkey for use in a multibinding.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  // Must stay equal to SettingsViewModel's fully qualified name, because the lazy map key is this
  // string.
  public static String lazyClassKeyName =
      "com.landeren.android.bluemoon.features.settings.screens.SettingsViewModel";
}
