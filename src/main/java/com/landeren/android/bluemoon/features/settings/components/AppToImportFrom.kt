/*
 * Lists the apps whose exports can be imported; FLO is the only one.
 */
package com.landeren.android.bluemoon.features.settings.components

enum class AppToImportFrom {
    FLO,
}
