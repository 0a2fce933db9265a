@file:JvmName("ReminderNotificationReceiverKt")

package com.landeren.android.bluemoon.core.reminder

import android.content.Intent
import android.os.Build
import java.io.Serializable

@Suppress("DEPRECATION")
fun <T: Serializable> Intent.getSerializable(key: String, mClass: Class<T>): T? {
    // API 33 added the typed overload; older versions need the deprecated untyped call and a cast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, mClass)
    } else getSerializableExtra(key) as? T
}
