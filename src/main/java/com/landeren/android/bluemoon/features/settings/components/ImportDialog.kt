/*
 * Shows a modal dialog where the user picks which other app's data to import, with three
 * full-width buttons that each forward to a callback the caller supplies. Two annotated strings
 * are built first: an instruction sentence and a work-in-progress note, each with a "URL" string
 * annotation over the part meant to be tapped. The dialog keeps no state of its own. It reads the
 * current context only to open the instructions link, and showing or hiding it is left to the
 * caller through onDismissRequest and the caller's own state.
 */
package com.landeren.android.bluemoon.features.settings.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.Gray600

/**
 * Each import callback runs when its button is tapped, and nothing here closes the dialog
 * afterwards, so a caller that wants it gone must clear its own visibility flag. onDismissRequest
 * is what Dialog calls on a back press or a tap outside.
 */
@Composable
fun ImportDialog(
    onDismissRequest: () -> Unit,
    onFloImport: () -> Unit,
    onClueImport: () -> Unit,
    onPeriodCalendarImport: () -> Unit
) {
    // Captured so the info button can start an activity, and used as the key of the remembered
    // click handler below.
    val context = LocalContext.current
    // Shared by the link annotation on infoText and by the info button, so both open the same
    // page.
    val wikiUrl = "https://docs.example/wiki/import-data"

    // The builder starts empty, so start is 0 and stop is the length of the localized text, and
    // the style and the annotation cover the whole string. stringResource can be called here
    // because buildAnnotatedString is inline and runs inside this composable.
    val infoText = buildAnnotatedString {
        val linkText = stringResource(R.string.further_instructions)
        val start = length
        append(linkText)
        val stop = length

        addStyle(
            style = MaterialTheme.typography.body1.toSpanStyle().copy(
                color = Gray600,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            ),
            start = start,
            end = stop
        )
        // The "URL" tag is the key that stores the address on this range; code reading the text
        // looks up annotations by that tag at a tapped offset to find the address.
        addStringAnnotation(
            tag = "URL",
            annotation = wikiUrl,
            start = start,
            end = stop
        )
    }

    // Builds two back-to-back segments: the hint, which is only styled, then the link sentence,
    // which is styled, annotated and underlined. For example, a 20-character hint and a
    // 10-character link give ranges 0 to 20 and 20 to 30, so only the second range carries the
    // annotation.
    val wip = buildAnnotatedString {
        val wipMessage = stringResource(R.string.import_wip_hint)
        val start = length
        append(wipMessage)
        val stop = length

        addStyle(
            style = MaterialTheme.typography.body1.toSpanStyle().copy(
                color = Gray600,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500
            ),
            start = start,
            end = stop
        )

        // linkStart is read from length after the first append, so it equals the hint's length and
        // no text sits between the two segments.
        val seeMoreMessage = stringResource(R.string.see_more_on_issue)
        val linkStart = length
        append(seeMoreMessage)
        val linkEnd = length

        addStringAnnotation(
            tag = "URL",
            annotation = "https://docs.example/issues/5",
            start = linkStart,
            end = linkEnd
        )
        // The link gets the same 12 sp gray style as the hint. The underline is added as a
        // separate span on the same range, and overlapping spans merge their attributes.
        addStyle(
            style = MaterialTheme.typography.body1.toSpanStyle().copy(
                color = Gray600,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500
            ),
            start = linkStart,
            end = linkEnd
        )
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline
            ),
            start = linkStart,
            end = linkEnd
        )
    }

    // Dialog draws in its own window above the screen.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        vertical = 16.dp,
                        horizontal = 12.dp
                    )
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.choose_the_app_you_want_to_import),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Receives infoText with its "URL" annotation, so the instruction sentence and
                    // the round info button beside it lead to the same page.
                    ClickableTextWithURL(
                        text = infoText
                    )

                    // Opens the import instructions in a browser
                    val onClick = remember(context) {
                        {
                            // Runs only on tap; the ACTION_VIEW intent lets the system choose an
                            // app that can show the address.
                            val uri = Uri.parse(wikiUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(intent)
                        }
                    }
                    // Passing onClick to the circular card makes the whole round card clickable,
                    // not just the icon inside it.
                    OutlinedCard(
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        shape = CircleShape,
                        onClick = onClick
                    ) {
                        // contentDescription is null, so accessibility services get no label for
                        // this icon.
                        Image(
                            modifier = Modifier
                                .padding(5.dp)
                                .size(32.dp),
                            imageVector = Icons.Outlined.Info,
                            colorFilter = ColorFilter.tint(Gray600),
                            contentDescription = null
                        )
                    }
                }

                // Each app button sits in its own full-width row. The 10 dp padding is applied
                // before fillMaxWidth, so the button fills the row minus that margin on each side.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(
                        onClick = onFloImport,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxWidth()
                    ) {
                        Text(text = "Flo")
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(
                        onClick = onClueImport,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxWidth()
                    ) {
                        Text(text = "Clue")
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(
                        onClick = onPeriodCalendarImport,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxWidth()
                    ) {
                        Text(text = "Period Calendar")
                    }
                }

                // Placed last, so the work-in-progress note and its link appear below the buttons.
                ClickableTextWithURL(
                    text = wip,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Renders the dialog inside the app theme with no-op callbacks, so the buttons do nothing when
 * tapped in the preview.
 */
@Preview
@Composable
fun ImportDialogPreview() {
    BluemoonTheme {
        ImportDialog(
            onDismissRequest = {},
            onFloImport = {},
            onClueImport = {},
            onPeriodCalendarImport = {})
    }
}
