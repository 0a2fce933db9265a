/*
 * Draws a round cycle dial: a dark filled disc with a thin gray ring, colored phase arcs laid end
 * to end clockwise from the top, a white dot for the current day, and the day label centered over
 * it. Each PhaseBarData supplies a progress fraction that sets its arc length and an offset
 * fraction that sets the gap before the next arc, so the list order is the drawing order around
 * the ring. The preview feeds four sample phases whose fractions add up to one full turn.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.confidence_actual_ovulation
import com.landeren.android.bluemoon.core.ui.theme.confidence_actual_period
import com.landeren.android.bluemoon.core.ui.theme.confidence_predicted_ovulation
import com.landeren.android.bluemoon.core.ui.theme.confidence_predicted_period
import com.landeren.android.bluemoon.core.ui.theme.gray600
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun CycleCircle(
    modifier: Modifier = Modifier,
    progressBars: List<PhaseBarData>,
    angle: Int,
    day: Int
) {
    Box(
        modifier = modifier
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize().background(
                color = gray900, shape = CircleShape
            )
        ) {
            val center = Offset(size.width / 2, size.height / 2)
            // The ring is inset 8f from the canvas edge so that the 8f-radius day marker, centered
            // on the ring, still fits inside the canvas.
            val radius = size.minDimension / 2 - 8f

            drawCircle(
                color = gray600,
                radius = radius,
                center = center,
                style = Stroke(width = 4f)
            )

            // drawArc measures angles clockwise from the 3 o'clock position, so starting at -90f
            // puts the first arc at 12 o'clock.
            var currentAngle = -90f

            progressBars.forEach { bar ->
                val sweepAngle = 360f * bar.progress
                drawArc(
                    color = bar.color,
                    startAngle = currentAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = center - Offset(radius, radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = 4f)
                )
                // The next arc starts after this arc plus a gap. With an offset of 0.01f the gap
                // is 3.6 degrees, and in the preview the progresses (0.96) plus the four offsets
                // (0.04) close the ring exactly.
                currentAngle += sweepAngle + (360f * bar.offset)
            }

            // Marker for the current day, placed on the ring starting from the top
            val radian = Math.toRadians((angle - 90).toDouble())
            // The angle is in degrees, shifted by -90 so that 0 is at the top. Canvas y grows
            // downward, so larger angles move clockwise: angle 45 gives a cos of about 0.707 and a
            // sin of about -0.707, which places the dot at the upper right.
            val x = center.x + radius * cos(radian).toFloat()
            val y = center.y + radius * sin(radian).toFloat()
            drawCircle(
                color = white,
                radius = 8f,
                center = Offset(x, y)
            )
        }
        // The day number is passed as the format argument of the cycle_day string resource.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(id = R.string.cycle_day, day),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    BluemoonTheme {
        CycleCircle(
            angle = 45,
            day = 15,
            progressBars = listOf(
                PhaseBarData(
                    color = confidence_actual_period,
                    progress = 0.18f,
                    offset = 0.01f
                ),
                PhaseBarData(
                    color = confidence_predicted_ovulation,
                    progress = 0.26f,
                    offset = 0.01f
                ),
                PhaseBarData(
                    color = confidence_actual_ovulation,
                    progress = 0.05f,
                    offset = 0.01f
                ),
                PhaseBarData(
                    color = confidence_predicted_period,
                    progress = 0.47f,
                    offset = 0.01f
                )
            )
        )
    }
}
