/*
 * Supplies Dagger with a Clock using the device's default time zone.
 */
package com.landeren.android.bluemoon.core.clock

import dagger.Module
import dagger.Provides
import java.time.Clock

@Module
object ClockModule {
    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
