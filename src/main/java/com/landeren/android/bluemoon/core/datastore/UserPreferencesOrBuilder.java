package com.landeren.android.bluemoon.core.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. For nested messages, check has first,
 * since the getter cannot tell an unset field from an empty one.
 */
public interface UserPreferencesOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The shouldHideOnboarding.
   */
  boolean getShouldHideOnboarding();

  /**
   * @return The trackBirthControl.
   */
  boolean getTrackBirthControl();

  /**
   * @return Whether the pillRecipe field is set.
   */
  boolean hasPillRecipe();

  /**
   * @return The pillRecipe.
   */
  com.landeren.android.bluemoon.core.datastore.PillRecipeProto getPillRecipe();

  /**
   * @return Whether the reminderSettings field is set.
   */
  boolean hasReminderSettings();

  /**
   * @return The reminderSettings.
   */
  com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto getReminderSettings();
}
