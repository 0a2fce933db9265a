/*
 * AppLogger that passes each call unchanged to android.util.Log at the same level. e accepts a
 * null error and then logs only the message.
 */
package com.landeren.android.bluemoon.core.util

import android.util.Log

class BluemoonAppLogger : AppLogger {
    override fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
