/*
 * Shows a single greeting line chosen from the local clock time. It picks the morning, afternoon
 * or evening entry of Greetings and resolves its text through the current Context.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.white
import java.time.LocalTime

@Composable
fun GreetingHeader(
    name: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The time is read on each composition, so the greeting changes only when the header
    // recomposes.
    val currentTime = LocalTime.now()

    Column(
        modifier = modifier
    ) {
        // Both checks are strict, so exactly 00:00 and 12:00 fall through to evening. For example,
        // 06:30 gives morning, 15:00 gives afternoon, and 18:00 or later gives evening.
        Text(
            text = if (currentTime.isAfter(LocalTime.MIDNIGHT) && currentTime.isBefore(LocalTime.NOON)) {
                Greetings.MORNING.getString(context)
            } else if (currentTime.isAfter(LocalTime.NOON) && currentTime.isBefore(
                    LocalTime.of(
                        18,
                        0
                    )
                )
            ) {
                Greetings.AFTERNOON.getString(context)
            } else {
                Greetings.EVENING.getString(context)
            }, color = white, fontSize = 20.sp, textAlign = TextAlign.Left
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GreetingHeaderPreview() {
    BluemoonTheme {
        GreetingHeader("Name")
    }
}
