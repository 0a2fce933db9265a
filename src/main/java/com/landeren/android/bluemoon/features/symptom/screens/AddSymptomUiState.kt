/*
 * Default screen state for entering one tracked symptom: the selected tab, each tab's questions
 * with their current answers, and whether saving is allowed. It starts on the bleeding tab with
 * one unanswered single-choice question and save disabled. The sex tab holds a single-choice
 * question followed by a multiple-choice one, while medication and mood start with no questions.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.util.TranslatableEnum
import com.landeren.android.bluemoon.features.calendar.components.TrackingTypes

/**
 * Immutable: the view model replaces it through copy on every change and addresses a question by
 * its position in its tab's list.
 */
data class AddSymptomUiState(
    val currentSymptom: TrackingTypes = TrackingTypes.BLEEDING,
    /**
     * Holds all questions (e.g. question, results) necessary to save the input from user.
     *
     * For each tab one row (e.g. list of questions).
     */
    val symptomInputMap: Map<TrackingTypes, List<Option<TranslatableEnum>>> = mapOf(
        TrackingTypes.BLEEDING to listOf(
            SingleChoiceOption(
                R.string.how_heavy_is_the_bleeding,
                BleedingStrength.entries,
                null,
            ),
        ),
        TrackingTypes.SEX to listOf(
            SingleChoiceOption(
                R.string.where_you_sexually_active,
                SexType.entries,
                null,
            ),
            MultipleChoiceOption(
                R.string.did_you_use_contraceptives,
                options = ContraceptiveEnum.entries,
                emptyList(),
            ),
        ),
        TrackingTypes.MEDICATION to listOf(),
        TrackingTypes.MOOD to listOf(),
    ),
    val saveButtonEnabled: Boolean = false,
)
