package com.landeren.android.bluemoon.core.ui.theme

// Lower-case names for Color.kt's colours, apart from it: side by side their JVM getters clash.
val black = Black
val white = White
val gray600 = Gray600
val gray800 = Gray800
val gray900 = Gray900
val bleedingRed = BleedingRed
val sexYellow = SexYellow
val moodGreen = MoodGreen
val medicationBlue = MedicationBlue
