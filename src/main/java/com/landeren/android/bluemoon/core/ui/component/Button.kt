/*
 * Full-width Material button whose background and label colors depend on two flags, isPrimary and
 * enabled; the preview renders the disabled primary case in the dark theme.
 */
package com.landeren.android.bluemoon.core.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.Gray600
import com.landeren.android.bluemoon.core.ui.theme.Gray800
import com.landeren.android.bluemoon.core.ui.theme.Gray900
import com.landeren.android.bluemoon.core.ui.theme.White

@Composable
fun Button(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimary: Boolean,
) {
    // Padding comes after height in the chain, so it sits inside the 60 dp: the drawn button is 60
    // - 2×5 = 50 dp tall, with a 5 dp gap on every side.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth()
            .padding(5.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPrimary) MaterialTheme.colors.primary else Gray900,
            disabledBackgroundColor = if (isPrimary) MaterialTheme.colors.primary.copy(alpha = 0.8f) else Gray800,
        ),
    ) {
        Text(
            text = label,
            color = if (enabled) White else if (isPrimary) Color.LightGray else Gray600,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Preview
@Composable
fun ButtonPreview() {
    BluemoonTheme(
        darkTheme = true,
    ) {
        Button("Add Data", false, {}, isPrimary = true)
    }
}
