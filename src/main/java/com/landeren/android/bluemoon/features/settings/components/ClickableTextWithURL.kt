/*
 * Opens the link under a tap in an annotated text. The last text layout is kept, each tap is
 * mapped through it to a character offset, and the URL annotation at that offset goes to the
 * platform URI handler.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * Text whose "URL" string annotations open in a browser when tapped.
 */
@Composable
fun ClickableTextWithURL(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    val uriHandler = LocalUriHandler.current
    // This is null until the first layout, so a tap before then hits the early return and is
    // ignored.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = text,
        modifier = modifier.pointerInput(text) {
            detectTapGestures { position ->
                val offset = layoutResult?.getOffsetForPosition(position) ?: return@detectTapGestures
                // A tap on a character with no URL annotation finds nothing and opens nothing.
                text.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()
                    ?.let { uriHandler.openUri(it.item) }
            }
        },
        onTextLayout = { layoutResult = it }
    )
}
