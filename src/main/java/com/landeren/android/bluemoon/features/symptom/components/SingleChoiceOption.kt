/*
 * Renders one single-choice question as a heading followed by a wrapping row of filter chips, one
 * for each entry in option.options. The component holds no selection of its own: the chip equal to
 * option.selection is drawn as selected, and each tap is passed up through onAnswer or onDeselect,
 * so the caller must update option for the highlight to change.
 */
package com.landeren.android.bluemoon.features.symptom.components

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.core.util.TranslatableEnum
import com.landeren.android.bluemoon.features.symptom.screens.SingleChoiceOption

/**
 * FlowRow needs the experimental layout opt-in. Both the chip's selected state and its label color
 * come from equality with the current selection, so a selection that equals no item leaves every
 * chip unselected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SingleChoiceOptionComponent(
    option: SingleChoiceOption<TranslatableEnum>,
    onAnswer: (option: TranslatableEnum) -> Unit,
    onDeselect: (option: TranslatableEnum) -> Unit,
) {
    // Each item's getString uses this context to resolve its label text.
    val context = LocalContext.current
    // The click lambdas read the selection through this holder, which each recomposition
    // refreshes, so a tap compares against the latest option.selection.
    val selectedOption by rememberUpdatedState(option.selection)

    Column(
        modifier = Modifier.padding(5.dp),
    ) {
        Text(
            text = stringResource(option.questionResId),
            style = MaterialTheme.typography.body1,
        )
        // Chips wrap onto further lines when the width runs out.
        FlowRow {
            option.options.forEach { item ->
                FilterChip(
                    selected = item == selectedOption,
                    onClick = {
                        // Tapping the selected chip clears it, any other chip becomes the answer
                        if (item == selectedOption) {
                            // The tapped item is the current selection, so the caller receives the
                            // value being cleared.
                            onDeselect(item)
                        }
                        else {
                            onAnswer(item)
                        }
                    },
                    label = {
                        Text(
                            text = item.getString(context),
                            modifier = Modifier.width(70.dp),
                            color = if (item == selectedOption) {
                                // White text sits on the gray900 selected container, and gray900
                                // text sits on the white unselected one.
                                white
                            } else {
                                gray900
                            },
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp),
                    enabled = true,
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = white,
                        selectedContainerColor = gray900,
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun SingleChoiceOptionPreview() {
    BluemoonTheme(
        darkTheme = true,
    ) {

    }
}
