/*
 * Extension that draws one symptom question with the component for its kind, and sends answers and
 * deselections back to AddSymptomViewModel under the question's index.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import androidx.compose.runtime.Composable
import com.landeren.android.bluemoon.core.util.TranslatableEnum
import com.landeren.android.bluemoon.features.symptom.components.MultipleChoiceOptionComponent
import com.landeren.android.bluemoon.features.symptom.components.SingleChoiceOptionComponent

/**
 * index is the question's position in the current row; the view model uses it as the question id.
 */
@Composable
fun Option<TranslatableEnum>.InputCard(model: AddSymptomViewModel, index: Int) {
    // Both branches send answerQuestion and deselectOption calls with the same index; the two
    // branches differ only in the component used and its parameter name.
    when (this) {
        is SingleChoiceOption -> SingleChoiceOptionComponent(
            option = this,
            onAnswer = { model.answerQuestion(index, it) },
            onDeselect = { model.deselectOption(index, it) },
        )
        is MultipleChoiceOption -> MultipleChoiceOptionComponent(
            multipleChoice = this,
            onAnswer = { model.answerQuestion(index, it) },
            onDeselect = { model.deselectOption(index, it) },
        )
    }
}
