/*
 * Renders the reminders section of the settings screen: a heading, three switch rows and, while
 * pill reminders are on, a time field that opens a picker dialog. The composable keeps no copy of
 * the settings. Each change builds a new ReminderSettings with copy on the value passed in and
 * hands it to onReminderSettingsChanged, so the switches and the field move only once the caller
 * passes the updated settings back. The only local state is whether the dialog is open and the
 * picker's working hour and minute.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.model.ReminderSettings
import com.landeren.android.bluemoon.core.ui.component.TimePickerDialog
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.moodGreen
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme

import java.time.LocalTime

/**
 * The enabled flag is passed only to the pill switch, so the upcoming-period and daily-symptom
 * switches stay interactive whatever its value. The opt-in is needed because the Material 3 time
 * picker APIs used here are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemindersParagraph(
    enabled: Boolean,
    reminderSettings: ReminderSettings,
    onReminderSettingsChanged: (ReminderSettings) -> Unit
) {
    // This flag is held with remember rather than a saveable state, so it is lost if the
    // composition is recreated, and the dialog then starts closed.
    var showTimePicker by remember { mutableStateOf(false) }
    // The initial hour and minute are read only when this state is first created. A later change
    // to reminderSettings.pillReminderTime does not move the picker. The time field below reads
    // the settings, so it shows only a confirmed time.
    val timePickerState = rememberTimePickerState(
        initialHour = reminderSettings.pillReminderTime.hour,
        initialMinute = reminderSettings.pillReminderTime.minute,
        is24Hour = true
    )
    // Dismissing the dialog closes it without reporting anything. Any hour or minute the user
    // changed stays in timePickerState, so it shows again when the picker reopens, while the field
    // still shows the saved time.
    if (showTimePicker) {
        // On confirm the dialog is closed first, then the new time is reported. It is built from
        // the picker's hour and minute with zero seconds, so a picker at 7 and 30 yields 07:30.
        // Every other setting is carried over unchanged by copy.
        TimePickerDialog(
            onDismissRequest = { showTimePicker = false },
            onConfirm = {
                showTimePicker = false
                onReminderSettingsChanged(reminderSettings.copy(
                    pillReminderTime = LocalTime.of(timePickerState.hour, timePickerState.minute)
                ))
            }
        ) {
            // With is24Hour set, the picker's hour runs from 0 to 23, which is the range
            // LocalTime.of accepts, so no AM/PM conversion is needed before building the time.
            TimePicker(state = timePickerState)
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Section heading; it uses a larger size than the 12 sp row labels below.
        Text(
            stringResource(R.string.reminders),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            color = gray900,
        )

        // Each row places its label at the start and its switch at the end, because SpaceBetween
        // pushes them apart across the full width.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(R.string.remind_me_in_the_case_of_an_upcoming_period),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
            )

            // The checked state comes only from the settings. A toggle reports a copy with just
            // remindForUpcomingPeriod changed, and the switch itself does not flip until new
            // settings arrive. The thumb is green when on and red when off, and the tracks use the
            // same colors at 40% alpha.
            Switch(
                checked = reminderSettings.remindForUpcomingPeriod,
                onCheckedChange = { onReminderSettingsChanged(reminderSettings.copy(remindForUpcomingPeriod = it)) },
                modifier = Modifier.padding(horizontal = 20.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = moodGreen,
                    checkedTrackColor = moodGreen,
                    checkedTrackAlpha = 0.4f,
                    uncheckedThumbColor = bleedingRed,
                    uncheckedTrackColor = bleedingRed,
                    uncheckedTrackAlpha = 0.4f,
                )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(R.string.remind_me_daily_to_track_symptoms),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
            )

            // Same pattern as the switch above, but the copy changes only
            // remindForTrackingSymptomsDaily.
            Switch(
                checked = reminderSettings.remindForTrackingSymptomsDaily,
                onCheckedChange = { onReminderSettingsChanged(reminderSettings.copy(remindForTrackingSymptomsDaily = it)) },
                modifier = Modifier.padding(horizontal = 20.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = moodGreen,
                    checkedTrackColor = moodGreen,
                    checkedTrackAlpha = 0.4f,
                    uncheckedThumbColor = bleedingRed,
                    uncheckedTrackColor = bleedingRed,
                    uncheckedTrackAlpha = 0.4f,
                )
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(R.string.remind_me_to_take_the_pill),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
            )

            // When enabled is false this switch ignores taps but still shows the stored value. If
            // that value is true, the time row below stays visible, and its field is still
            // clickable, because the click is not tied to enabled.
            Switch(
                checked = reminderSettings.remindForTakingPill,
                onCheckedChange = { onReminderSettingsChanged(reminderSettings.copy(remindForTakingPill = it)) },
                modifier = Modifier.padding(horizontal = 20.dp),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = moodGreen,
                    checkedTrackColor = moodGreen,
                    checkedTrackAlpha = 0.4f,
                    uncheckedThumbColor = bleedingRed,
                    uncheckedTrackColor = bleedingRed,
                    uncheckedTrackAlpha = 0.4f,
                )
            )
        }

        // The time row exists only while pill reminders are on. Turning them off hides the row,
        // but pillReminderTime is left as it was in the settings, so the earlier time shows again
        // if the reminders are turned back on.
        if (reminderSettings.remindForTakingPill) {
            // The field text comes from LocalTime.toString, which prints hours and minutes when
            // seconds are zero. For example, 18:00 displays as "18:00". Times confirmed through
            // the picker always have zero seconds.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    stringResource(R.string.time_of_pill_reminder),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                    color = gray900,
                )

                // Disabled field styled like an enabled one; tapping it opens the time picker
                OutlinedTextField(
                    value = reminderSettings.pillReminderTime.toString(),
                    onValueChange = { },
                    enabled = false,
                    readOnly = true,
                    modifier = Modifier
                        .padding(20.dp)
                        .width(120.dp)
                        .height(50.dp)
                        .clickable(role = Role.Button) { showTimePicker = true },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = MaterialTheme.colorScheme.onSurface,
                        disabledBorderColor = MaterialTheme.colorScheme.outline,
                        disabledLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledTrailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                )
            }
        }
    }
}

/**
 * The preview is shown on a background inside the app theme, so the gray900 labels and theme
 * colors render as they do in the app.
 */
@Preview(showBackground = true)
@Composable
fun RemindersParagraphPreview() {
    BluemoonTheme {
        // With enabled false and remindForTakingPill false, the pill switch is greyed out and the
        // time row is absent. Because the callback is empty, tapping the other switches in the
        // preview never changes them.
        RemindersParagraph(
            enabled = false,
            reminderSettings = ReminderSettings(
                remindForUpcomingPeriod = true,
                remindForTrackingSymptomsDaily = true,
                remindForTakingPill = false,
                pillReminderTime = LocalTime.of(18, 0)
            ),
            onReminderSettingsChanged = { }
        )
    }
}
