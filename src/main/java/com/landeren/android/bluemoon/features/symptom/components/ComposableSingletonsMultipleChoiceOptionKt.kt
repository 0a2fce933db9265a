/*
 * Keeps composable lambdas as single shared values; the preview draws the multiple-choice
 * component for the contraceptive question with all ContraceptiveEnum entries, an empty selection
 * list and two no-op callbacks.
 */
package com.landeren.android.bluemoon.features.symptom.components

import androidx.compose.runtime.Composable

import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.features.symptom.screens.MultipleChoiceOption

object ComposableSingletonsMultipleChoiceOptionKt {
  /**
   * Draws nothing when invoked.
   */
  internal val `lambda$1250906748`: @Composable () -> Unit = {}

  /**
   * Also an empty composable with no content.
   */
  internal val `lambda$546046427`: @Composable () -> Unit = {}

  // Preview of the contraceptive question with no option selected
  internal val contraceptiveQuestionPreview: @Composable () -> Unit = {
    MultipleChoiceOptionComponent(
      MultipleChoiceOption(
        R.string.did_you_use_contraceptives,
        ContraceptiveEnum.entries,
        emptyList(),
      ),
      {},
      {},
    )
  }
}
