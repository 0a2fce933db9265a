/*
 * Defines tagged warning, error and debug logging; errors may carry an optional cause.
 */
package com.landeren.android.bluemoon.core.util

interface AppLogger {
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, error: Throwable? = null)
    fun d(tag: String, message: String)
}
