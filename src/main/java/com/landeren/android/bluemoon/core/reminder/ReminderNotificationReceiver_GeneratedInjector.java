package com.landeren.android.bluemoon.core.reminder;

// Injection entry point for {@code ReminderNotificationReceiver}.
public interface ReminderNotificationReceiver_GeneratedInjector {
  /**
   * Fills the receiver's injected fields. This must run before any of those fields are read.
   */
  void injectReminderNotificationReceiver(ReminderNotificationReceiver reminderNotificationReceiver);
}
