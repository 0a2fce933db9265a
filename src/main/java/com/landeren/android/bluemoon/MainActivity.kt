package com.landeren.android.bluemoon

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import dagger.hilt.android.AndroidEntryPoint
import de.raphaelebner.roomdatabasebackup.core.RoomBackup

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private lateinit var roomBackup: RoomBackup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app draws edge to edge behind transparent system bars, so content must handle insets
        // itself.
        enableEdgeToEdge(
            statusBarStyle = transparentBarStyle,
            navigationBarStyle = transparentBarStyle
        )
        // RoomBackup is built before setContent so the composition receives an initialized
        // instance.
        roomBackup = RoomBackup(this@MainActivity)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContent {
            BluemoonTheme {
                BluemoonApp(backup = roomBackup)
            }
        }
    }
}
