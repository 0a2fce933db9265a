package com.landeren.android.bluemoon.core.reminder;

// Injection entry point for {@code ReminderRebootReceiver}.
public interface ReminderRebootReceiver_GeneratedInjector {
  /**
   * Assigns the reboot receiver's fields. Call this before the receiver uses them.
   */
  void injectReminderRebootReceiver(ReminderRebootReceiver reminderRebootReceiver);
}
