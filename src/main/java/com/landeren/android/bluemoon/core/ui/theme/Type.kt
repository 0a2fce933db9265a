/*
 * Material Typography for the app theme. h2 and h3 are always drawn in White, while body1 and
 * body2 set no colour and so take it from the surrounding content.
 */
package com.landeren.android.bluemoon.core.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val typography = Typography(
    h2 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp, color = White),
    h3 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp, color = White),
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    body2 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
)
