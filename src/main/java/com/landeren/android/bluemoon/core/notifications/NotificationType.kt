/*
 * Each constant pairs a title string resource with a body string resource. The two getters resolve
 * them against a Context, so callers such as the system tray notifier get displayable text.
 */
package com.landeren.android.bluemoon.core.notifications

import android.content.Context
import androidx.annotation.StringRes
import com.landeren.android.bluemoon.R

/**
 * The kinds of reminder notifications, each with its title and description string resources.
 */
enum class NotificationType(
    @StringRes val contentTitleStringRes: Int,
    @StringRes val contentDescriptionStringRes: Int
) {
    DAILY_REMINDER(
        contentTitleStringRes = R.string.log_your_symptoms,
        contentDescriptionStringRes = R.string.don_t_forget_to_track_your_symptoms_for_today
    ),
    PILL_REMINDER(
        contentTitleStringRes = R.string.pill_reminder,
        contentDescriptionStringRes = R.string.remember_to_take_your_pill
    ),
    UPCOMING_PERIOD_REMINDER(
        contentTitleStringRes = R.string.period_is_coming,
        contentDescriptionStringRes = R.string.your_period_is_likely_to_start_in_the_upcoming_days
    );

    /**
     * Resolves through the passed Context, so the text follows that Context's current locale and
     * resources. It is called once each time a notification is posted.
     */
    fun getTitle(context: Context): String = context.getString(contentTitleStringRes)
    fun getDescription(context: Context): String = context.getString(contentDescriptionStringRes)
}
