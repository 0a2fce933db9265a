/*
 * Sealed marker type that limits imported data to subtypes declared in this module and package.
 */
package com.landeren.android.bluemoon.core.model

sealed interface ExternalAppData
