package com.landeren.android.bluemoon.features.symptom.screens

import com.landeren.android.bluemoon.core.util.TranslatableEnum

/**
 * One question of a symptom row. T is the enum whose values are offered as answers.
 */
sealed class Option<T : TranslatableEnum>

data class SingleChoiceOption<T : TranslatableEnum>(
    val questionResId: Int,
    val options: List<T>,
    val selection: T? = null,
) : Option<T>() {
    fun copyWithSelection(selectedOption: T?) = copy(selection = selectedOption)
}

data class MultipleChoiceOption<T : TranslatableEnum>(
    val questionResId: Int,
    val options: List<T>,
    val selection: List<T> = emptyList(),
) : Option<T>() {
    fun copyWithSelection(selectedOption: List<T>) = copy(selection = selectedOption)
}
