/*
 * Dagger binding that supplies SystemTrayNotifier wherever a Notifier is injected.
 */
package com.landeren.android.bluemoon.core.notifications

import dagger.Binds
import dagger.Module

@Module
abstract class NotificationsModule {
    @Binds
    abstract fun bindNotifier(
        notifier: SystemTrayNotifier
    ): Notifier
}
