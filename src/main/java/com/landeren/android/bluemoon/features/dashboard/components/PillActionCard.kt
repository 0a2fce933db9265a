/*
 * Renders a dashboard card for contraceptive pill intake whose content switches on isPaused. When
 * intake is active, it shows today's pill number out of the total with a taken or to-take label,
 * plus a button that calls takePill and is disabled once isTakenToday is true. When paused, the
 * button is gone and the text gives the localized date to resume, computed from currentDate. The
 * card keeps no state, so the caller must pass a new isTakenToday after takePill runs for the
 * button to turn disabled.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.medicationBlue
import com.landeren.android.bluemoon.core.ui.theme.white
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * pillNumber and totalPills are not range-checked; they are only formatted into text or used in
 * the resume-date offset, where a sum above 28 puts the date before currentDate.
 */
@Composable
fun PillActionCard(takePill: () -> Unit,
                   pillNumber: Int,
                   totalPills: Int,
                   isTakenToday: Boolean,
                   isPaused: Boolean,
                   currentDate: LocalDate) {
    // The card has a fixed 140dp height. Padding comes before shadow, so the rounded shadow wraps
    // the inset area rather than the full width.
    Card(modifier = Modifier
        .height(140.dp)
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 8.dp)
        .shadow(
            elevation = 2.dp,
            shape = RoundedCornerShape(12.dp)
        ),
        colors = CardDefaults.elevatedCardColors(containerColor = medicationBlue.copy(alpha = 1f))) {
        Box(modifier = Modifier
            .background(Color.Transparent)
            .padding(12.dp), contentAlignment = Alignment.TopStart)
        {
            // SpaceBetween pushes the button to the right edge, after the text column.
            Row(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The text column takes 60% of the row when the button is shown and widens to 80%
                // when paused, since there is no button then.
                Column(modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth(if (!isPaused) 0.6f else 0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(text = stringResource(R.string.contraceptives), color = white, fontSize = 20.sp, fontWeight = FontWeight.W500)
                    if(!isPaused) {
                        // The format arguments are the status word, then pillNumber, then
                        // totalPills, for example the taken label, 5 and 21.
                        Text(text = stringResource(R.string.today_you_have_pill_number_of,
                            stringResource(
                                if (isTakenToday) R.string.taken else R.string.to_take
                            ),pillNumber, totalPills), color = white)
                    } else {
                        // While paused, pillNumber counts the break days already passed, so the
                        // resume date is today plus (28 - totalPills - pillNumber) days; e.g. 21
                        // pills, 3 break days passed gives 28 - 21 - 3 = 4 days ahead, shown in the
                        // short localized date format.
                        Text(
                            text = stringResource(R.string.today_you_have_to_pause_the_intake_of_the_pill_you_have_to_take_the_pill_again_on,
                                currentDate.plusDays(28L - totalPills - pillNumber).format(
                                    DateTimeFormatter.ofLocalizedDate(
                                        FormatStyle.SHORT
                                    ))
                            ),
                            color = white
                        )
                    }
                }
                // The button exists only while not paused, so takePill cannot be called during a
                // pause.
                if (!isPaused) {
                    // Bottom alignment keeps the button low in the row while the text stays at the
                    // top. fillMaxWidth takes whatever width the column leaves.
                    Button(
                        onClick = takePill,
                        modifier= Modifier
                            .fillMaxWidth()
                            .align(Alignment.Bottom),
                        enabled = !isTakenToday,
                        colors = ButtonDefaults.buttonColors( // Change the button color when disabled
                            containerColor = white,
                            disabledContainerColor = Color.LightGray
                        ),
                    )
                    { Text(text = stringResource(R.string.take_the_pill)) }
                }
            }
            }
        }
    }

/**
 * The preview shows the active state with pill 28 of 28 not yet taken, so the button appears
 * enabled across the device, font and orientation variants.
 */
@DevicePreviews.Devices
@DevicePreviews.Fonts
@DevicePreviews.OrientationUi
@Composable
fun PillActionCardPreview() = BluemoonTheme {
    // Positional arguments are a no-op takePill, pillNumber 28 and totalPills 28.
    PillActionCard({}, 28,28,
        isPaused = false, isTakenToday = false, currentDate = LocalDate.now())
}
