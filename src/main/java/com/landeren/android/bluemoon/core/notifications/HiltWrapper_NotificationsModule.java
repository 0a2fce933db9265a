/*
 * Empty Dagger module whose only role is including NotificationsModule's bindings.
 */
package com.landeren.android.bluemoon.core.notifications;

@dagger.Module(
    includes = NotificationsModule.class
)
public final class HiltWrapper_NotificationsModule {
}
