/*
 * Wraps content in MaterialTheme with the app's color palette, typography and Shapes, so that
 * descendants read these values through MaterialTheme.
 */
package com.landeren.android.bluemoon.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * This palette sets primary to BleedingRed, which Button uses as a primary button's background,
 * and sets surface to White.
 */
private val DarkColorPalette = darkColors(
    primary = BleedingRed,
    primaryVariant = Purple700,
    secondary = Teal200,
    background = Gray800,
    surface = White,
)

private val LightColorPalette = lightColors(
    primary = Purple500,
    primaryVariant = Purple700,
    secondary = Teal200,
)

@Composable
fun BluemoonTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else DarkColorPalette,
        typography = typography,
        shapes = Shapes,
        content = content,
    )
}
