/*
 * Renders one logged entry as a colored card that can be swiped away in either direction to delete
 * it. A dismiss state watches the swipe and calls the caller's onDismissed callback once it
 * settles on a dismissed value. The background layer turns red behind the card while dragging. The
 * card lists each key with its values, then the localized logged time, with an emoji on the right.
 */
package com.landeren.android.bluemoon.features.calendar.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The caller's modifier goes to the inner Card only. The swipe container always gets its own fixed
 * 10.dp padding.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun EntryCard(modifier: Modifier = Modifier, entryItem: CardEntryItem, values: Map<String, List<String>>, loggedAt: LocalDateTime, onDismissed: () -> Unit) {
    // Needed because entryItem.type.getString takes a Context rather than a resource id.
    val context = LocalContext.current
    // SHORT localized style follows the device locale, so the output length and order vary by
    // region.
    val formattedLoggedAt = loggedAt.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
    // The lambda always returns true, so every state change is accepted, including a return to
    // Default when a swipe is released early.
    val dismissState = rememberDismissState(
        confirmStateChange = {
            if (it == DismissValue.DismissedToStart || it == DismissValue.DismissedToEnd) {
                // Both swipe directions count as a delete. The card's own state is not reset here.
                onDismissed()
            }
            true
        }
    )
    SwipeToDismiss(
        state = dismissState,
        modifier = Modifier.padding(10.dp),
        background = {
            val color = when (dismissState.dismissDirection) {
                DismissDirection.StartToEnd -> Color.Red
                DismissDirection.EndToStart -> Color.Red
                null -> Color.Transparent
            }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxSize()
                    .background(color),
                contentAlignment = Alignment.TopStart
            ) {
                // One icon sits at each edge, so whichever side the swipe uncovers shows a delete
                // icon. The per-icon align overrides the Box's TopStart alignment.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 15.dp),
                    tint = Color.White
                )
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 15.dp),
                    tint = Color.White
                )
            }
        },
        dismissContent = {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(10.dp)
            ) {
                // entryItem.color paints the card body, beneath the padding, so the color reaches
                // the card edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(entryItem.color)
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column all width left after the emoji, so long
                    // values wrap instead of pushing the emoji off.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp)
                    ) {
                        Text(entryItem.type.getString(context), fontWeight = FontWeight.Bold)
                        // Each map entry becomes its own FlowRow. Every value is a separate Text,
                        // so a long list wraps between values; for example, "Flow Rate" with
                        // ["Spotting"] yields a bold label followed by one value Text.
                        values.forEach { (k, v) ->
                            FlowRow {
                                Text("$k: ", fontWeight = FontWeight.W500)
                                v.forEach { value ->
                                    Text("$value, ", maxLines = 2, overflow = TextOverflow.Ellipsis)
                                }
                            }
                        }
                        // The R.string.logged template receives the formatted timestamp as its
                        // argument.
                        Text(stringResource(R.string.logged, formattedLoggedAt))
                    }
                    // displayEmoji is a string resource id, resolved and drawn at 50sp.
                    Text(stringResource(entryItem.displayEmoji),fontSize = 50.sp)
                }
            }
        }
    )
}

/**
 * The sample uses LocalDateTime.now(), so the shown time changes on each render. The no-op
 * callback means swiping in the preview does nothing further.
 */
@Composable
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_NO)
fun EntryCardPreview() {
    BluemoonTheme {
        EntryCard(
            modifier = Modifier,
            entryItem = CardEntryItem.Bleeding,
            values = mapOf(Pair("Flow Rate", listOf("Spotting"))),
            loggedAt = LocalDateTime.now(),
            onDismissed = {}
        )
    }
}
