/*
 * Groups three multipreview annotations, each of which renders the marked composable once per
 * Preview it carries: on three reference devices, at three font scales, or in two orientations.
 */
package com.landeren.android.bluemoon.features.dashboard.components

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Devices as PreviewDevices

object DevicePreviews {
    @Preview(name = "Phone", device = PreviewDevices.PHONE)
    @Preview(name = "Foldable", device = PreviewDevices.FOLDABLE)
    @Preview(name = "Tablet", device = PreviewDevices.TABLET)
    annotation class Devices

    @Preview(name = "Small font", fontScale = 0.85f)
    @Preview(name = "Normal font", fontScale = 1f)
    @Preview(name = "Large font", fontScale = 1.5f)
    annotation class Fonts

    /**
     * The two specs swap width and height, so landscape is the same portrait screen turned on its
     * side.
     */
    @Preview(name = "Portrait", device = "spec:width=411dp,height=891dp")
    @Preview(name = "Landscape", device = "spec:width=891dp,height=411dp")
    annotation class OrientationUi
}
