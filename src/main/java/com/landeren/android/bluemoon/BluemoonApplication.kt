/*
 * Application class that marks the app for Hilt injection; onCreate only calls the base.
 */
package com.landeren.android.bluemoon

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BluemoonApplication : Hilt_BluemoonApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
