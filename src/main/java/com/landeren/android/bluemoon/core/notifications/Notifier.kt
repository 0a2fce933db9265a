package com.landeren.android.bluemoon.core.notifications

/**
 * An interface that describes how the app can notify the user
 *
 * @see NotificationType
 */
interface Notifier {
    /**
     * Callers pass only a type; all text comes from that type.
     */
    fun postNotification(notificationType: NotificationType)
}
