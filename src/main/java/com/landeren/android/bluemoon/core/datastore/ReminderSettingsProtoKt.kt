/*
 * Provides the same block-based construction and copy for ReminderSettingsProto, whose Dsl exposes
 * three on/off reminder flags and a reminder time string. A block runs against a builder that is
 * either new or taken from toBuilder(), and build() then returns an immutable result. The source
 * message of copy is left as it was. Only the time field tracks presence, so code can tell an
 * explicitly set time from one never set by calling hasPillReminderTime.
 */
package com.landeren.android.bluemoon.core.datastore

@kotlin.jvm.JvmName("-initializereminderSettingsProto")
public inline fun ReminderSettingsProto(block: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProtoKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto =
  com.landeren.android.bluemoon.core.datastore.ReminderSettingsProtoKt.Dsl._create(com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto.newBuilder()).apply { block() }._build()
public object ReminderSettingsProtoKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto.Builder): Dsl = Dsl(builder)
    }

    /**
     * _create and _build are internal but PublishedApi, so the public inline entry points can
     * still reach them after being inlined into other modules; JvmSynthetic hides them from Java
     * callers.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto = _builder.build()

    public var remindForUpcomingPeriod: kotlin.Boolean
      @JvmName("getRemindForUpcomingPeriod")
      get() = _builder.getRemindForUpcomingPeriod()
      @JvmName("setRemindForUpcomingPeriod")
      set(value) {
        _builder.setRemindForUpcomingPeriod(value)
      }
    public fun clearRemindForUpcomingPeriod() {
      _builder.clearRemindForUpcomingPeriod()
    }

    public var remindForTrackingSymptomsDaily: kotlin.Boolean
      @JvmName("getRemindForTrackingSymptomsDaily")
      get() = _builder.getRemindForTrackingSymptomsDaily()
      @JvmName("setRemindForTrackingSymptomsDaily")
      set(value) {
        _builder.setRemindForTrackingSymptomsDaily(value)
      }
    public fun clearRemindForTrackingSymptomsDaily() {
      _builder.clearRemindForTrackingSymptomsDaily()
    }

    public var remindForTakingPill: kotlin.Boolean
      @JvmName("getRemindForTakingPill")
      get() = _builder.getRemindForTakingPill()
      @JvmName("setRemindForTakingPill")
      set(value) {
        _builder.setRemindForTakingPill(value)
      }
    /**
     * Clearing resets the flag to false, the Boolean default, so a cleared flag reads the same as
     * one never set.
     */
    public fun clearRemindForTakingPill() {
      _builder.clearRemindForTakingPill()
    }

    public var pillReminderTime: kotlin.String
      @JvmName("getPillReminderTime")
      get() = _builder.getPillReminderTime()
      @JvmName("setPillReminderTime")
      set(value) {
        _builder.setPillReminderTime(value)
      }
    /**
     * Clearing removes the value and also makes hasPillReminderTime report false again.
     */
    public fun clearPillReminderTime() {
      _builder.clearPillReminderTime()
    }
    /**
     * @return Whether the pillReminderTime field is set.
     */
    public fun hasPillReminderTime(): kotlin.Boolean {
      // Reads presence from the wrapped builder, so the result reflects any set or clear made
      // earlier in the same block.
      return _builder.hasPillReminderTime()
    }
  }
}
@kotlin.jvm.JvmSynthetic
public inline fun com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto.copy(block: com.landeren.android.bluemoon.core.datastore.ReminderSettingsProtoKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.ReminderSettingsProto =
  com.landeren.android.bluemoon.core.datastore.ReminderSettingsProtoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
