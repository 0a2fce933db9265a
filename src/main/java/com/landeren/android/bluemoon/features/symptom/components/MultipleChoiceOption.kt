/*
 * Shows one multiple-choice question as a text prompt above a wrapping row of toggle chips, one
 * chip per option. The component holds no selection state of its own: it reads
 * `multipleChoice.selection` and only reports clicks through `onAnswer` or `onDeselect`. The
 * caller must update the selection and recompose before a chip shows as toggled. The preview
 * renders a sample discharge question.
 */
package com.landeren.android.bluemoon.features.symptom.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.model.VaginalSymptom
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.core.util.TranslatableEnum
import com.landeren.android.bluemoon.features.symptom.screens.MultipleChoiceOption

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MultipleChoiceOptionComponent(
    multipleChoice: MultipleChoiceOption<TranslatableEnum>,
    onAnswer: (TranslatableEnum) -> Unit,
    onDeselect: (TranslatableEnum) -> Unit
) {
    val context = LocalContext.current
    // The lambdas below read `selection.value` when they run, so a click is judged against the
    // selection from the latest recomposition.
    val selection = rememberUpdatedState(newValue = multipleChoice.selection)

    Column(
        modifier = Modifier.padding(5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = multipleChoice.questionResId),
            style = MaterialTheme.typography.body1
        )

        // `FlowRow` moves chips onto a new line when the row is too narrow. It is why the function
        // opts in to `ExperimentalLayoutApi`.
        FlowRow {
            // Selection is tested with `contains`, which compares by equality. If an option
            // appears twice in the list, both chips are drawn and both show as selected together.
            multipleChoice.options.forEach { choice ->
                val selected = selection.value.contains(choice)
                // A click on a selected chip calls `onDeselect`, and any other click calls
                // `onAnswer`. The fixed 70 dp label width keeps the chips the same size. The label
                // colour is white on the gray900 selected container and gray900 on the white
                // unselected one.
                FilterChip(
                    selected = selected,
                    onClick = {
                        if (selection.value.contains(choice)) onDeselect(choice) else onAnswer(choice)
                    },
                    label = {
                        Text(
                            text = choice.getString(context),
                            modifier = Modifier.width(70.dp),
                            color = if (selection.value.contains(choice)) white else gray900,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    },
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                    enabled = true,
                    leadingIcon = { },
                    trailingIcon = { },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = white,
                        selectedContainerColor = gray900
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MultipleChoiceOptionComponentPreview() {
    // Both callbacks are empty here, so clicking a chip in the preview never changes what is
    // shown.
    BluemoonTheme(darkTheme = true) {
        MultipleChoiceOptionComponent(
            multipleChoice = MultipleChoiceOption(
                questionResId = R.string.symptoms_cramps_what_kind_of_discharge,
                options = mutableListOf(
                    VaginalSymptom.DISCHARGE_BEFORE_METHOD,
                    VaginalSymptom.DISCHARGE_EWCM,
                    VaginalSymptom.DISCHARGE_CREAMY,
                    VaginalSymptom.DISCHARGE_STICKY,
                    VaginalSymptom.DISCHARGE_EGG_WHITE,
                    VaginalSymptom.DISCHARGE_PASTY,
                )
            ),
            onAnswer = { },
            onDeselect = { }
        )
    }
}
