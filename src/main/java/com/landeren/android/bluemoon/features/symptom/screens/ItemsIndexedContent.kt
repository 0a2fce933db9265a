/*
 * Draws one answer option per list position. The option's runtime type picks a single-choice or
 * multiple-choice component. Both components send select and deselect events to the view model,
 * with the option's position used as the question id.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.landeren.android.bluemoon.features.symptom.components.MultipleChoiceOptionComponent
import com.landeren.android.bluemoon.features.symptom.components.SingleChoiceOptionComponent

internal class ItemsIndexedContent(
    private val items: List<Option>,
    private val viewModel: AddSymptomViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val option = items[i]

        // The two type checks are separate, so an option of neither type draws nothing.
        if(option is SingleChoiceOption){
            SingleChoiceOptionComponent(
                singleChoiceOption = option,
                selectOption = { questionToAnswer ->
                    viewModel.answerQuestion(i, questionToAnswer)
                },deselectOption = { questionToUnselect ->
                    viewModel.deselectOption(questionId = i, questionToUnselect = questionToUnselect)
                }
            )
        }

        if(option is MultipleChoiceOption){
            MultipleChoiceOptionComponent(
                multipleChoiceOption = option,
                selectOption = { questionToAnswer ->
                    viewModel.answerQuestion(i, questionToAnswer)
                }, deselectOption = { questionToUnselect ->
                    viewModel.deselectOption(questionId = i, questionToUnselect = questionToUnselect)
                }
            )
        }
    }
}
