/*
 * Provides block-based construction and copy for UserPreferences, the top-level record that nests
 * a PillRecipeProto and a ReminderSettingsProto alongside two Boolean flags. As with the other
 * messages, a Dsl wraps a builder from newBuilder() or toBuilder(), the block edits it, and
 * build() returns an immutable result. The two nested message fields track presence. The OrNull
 * extensions at the end turn that presence into Kotlin nullability, so callers need not pair the
 * has and get calls themselves.
 */
package com.landeren.android.bluemoon.core.datastore

@kotlin.jvm.JvmName("-initializeuserPreferences")
public inline fun UserPreferences(block: com.landeren.android.bluemoon.core.datastore.UserPreferencesKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.UserPreferences =
  com.landeren.android.bluemoon.core.datastore.UserPreferencesKt.Dsl._create(com.landeren.android.bluemoon.core.datastore.UserPreferences.newBuilder()).apply { block() }._build()
public object UserPreferencesKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.landeren.android.bluemoon.core.datastore.UserPreferences.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.landeren.android.bluemoon.core.datastore.UserPreferences.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.landeren.android.bluemoon.core.datastore.UserPreferences = _builder.build()

    public var shouldHideOnboarding: kotlin.Boolean
      @JvmName("getShouldHideOnboarding")
      get() = _builder.getShouldHideOnboarding()
      @JvmName("setShouldHideOnboarding")
      set(value) {
        _builder.setShouldHideOnboarding(value)
      }
    public fun clearShouldHideOnboarding() {
      _builder.clearShouldHideOnboarding()
    }

    public var trackBirthControl: kotlin.Boolean
      @JvmName("getTrackBirthControl")
      get() = _builder.getTrackBirthControl()
      @JvmName("setTrackBirthControl")
      set(value) {
        _builder.setTrackBirthControl(value)
      }
    public fun clearTrackBirthControl() {
      _builder.clearTrackBirthControl()
    }

    /**
     * Reading an unset nested message returns its default instance, not null, so check
     * hasPillRecipe or use pillRecipeOrNull when absence matters.
     */
    public var pillRecipe: com.landeren.android.bluemoon.core.datastore.PillRecipeProto
      @JvmName("getPillRecipe")
      get() = _builder.getPillRecipe()
      @JvmName("setPillRecipe")
      set(value) {
        _builder.setPillRecipe(value)
      }
    public fun clearPillRecipe() {
      _builder.clearPillRecipe()
    }
    /**
     * @return Whether the pillRecipe field is set.
     */
    public fun hasPillRecipe(): kotlin.Boolean {
      return _builder.hasPillRecipe()
    }
    /**
     * Resolves to the top-level pillRecipeOrNull below, because the builder also implements
     * UserPreferencesOrBuilder, so it sees values set earlier in the same block.
     */
    public val UserPreferencesKt.Dsl.pillRecipeOrNull: com.landeren.android.bluemoon.core.datastore.PillRecipeProto?
      get() = _builder.pillRecipeOrNull

    public var reminderSettings: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto
      @JvmName("getReminderSettings")
      get() = _builder.getReminderSettings()
      @JvmName("setReminderSettings")
      set(value) {
        _builder.setReminderSettings(value)
      }
    public fun clearReminderSettings() {
      _builder.clearReminderSettings()
    }
    /**
     * @return Whether the reminderSettings field is set.
     */
    public fun hasReminderSettings(): kotlin.Boolean {
      return _builder.hasReminderSettings()
    }

  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.landeren.android.bluemoon.core.datastore.UserPreferences.copy(block: com.landeren.android.bluemoon.core.datastore.UserPreferencesKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.UserPreferences =
  com.landeren.android.bluemoon.core.datastore.UserPreferencesKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Example: a UserPreferences with no recipe gives null here, while getPillRecipe gives the default
 * PillRecipeProto. Once pillRecipe has been set, this returns that recipe.
 */
public val com.landeren.android.bluemoon.core.datastore.UserPreferencesOrBuilder.pillRecipeOrNull: com.landeren.android.bluemoon.core.datastore.PillRecipeProto?
  get() = if (hasPillRecipe()) getPillRecipe() else null
/**
 * Works on both messages and builders, because both implement UserPreferencesOrBuilder.
 */
public val com.landeren.android.bluemoon.core.datastore.UserPreferencesOrBuilder.reminderSettingsOrNull: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto?
  get() = if (hasReminderSettings()) getReminderSettings() else null
