/*
 * Imported-data variant whose cycles sit under an optional OperationalData wrapper.
 */
package com.landeren.android.bluemoon.core.model

data class FloData(
    var operationalData: OperationalData? = null
) : ExternalAppData
