/*
 * Provides a display string for a value, resolved through an Android Context.
 */
package com.landeren.android.bluemoon.core.util

import android.content.Context

interface TranslatableEnum {
    fun getString(context: Context): String
}
