/*
 * A suspending action that asks the view model to save data for the captured date; the coroutine
 * scope it receives is not used.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

internal class SaveDataCoroutine(
    private val viewModel: AddSymptomViewModel,
    private val currentDate: LocalDate,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {viewModel.saveData(currentDate)
    }

}
