/*
 * Dagger module with no bindings of its own; it only pulls in ReminderModule.
 */
package com.landeren.android.bluemoon.core.reminder.di;

@dagger.Module(
    includes = ReminderModule.class
)
public final class HiltWrapper_ReminderModule {
}
