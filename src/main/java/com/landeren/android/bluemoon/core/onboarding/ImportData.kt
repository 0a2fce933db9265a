/*
 * Contract for importers that read another app's export from a Uri and turn its parsed data into
 * Bleeding records.
 */
package com.landeren.android.bluemoon.core.onboarding

import android.content.Context
import android.net.Uri
import com.landeren.android.bluemoon.core.database.model.Bleeding
import com.landeren.android.bluemoon.core.model.ExternalAppData

interface ImportData {
    fun importData(uri: Uri, context: Context) : List<Bleeding>
    fun extractBleedings(externalAppData: ExternalAppData) : List<Bleeding>
}
