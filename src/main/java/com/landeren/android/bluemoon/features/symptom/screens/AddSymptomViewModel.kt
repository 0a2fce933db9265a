/*
 * Holds the add-symptom screen state, updates it as the user answers, and writes the finished
 * answers to storage. Each action (switching tabs, picking or removing an answer) runs an atomic
 * update on one MutableStateFlow. The update rebuilds the affected tab's question list by copying
 * it and recomputes save enablement from that tab's answers. The UI observes the read-only
 * uiState. saveData later reads the same state, casts the current tab's answers to their enum
 * types and calls the matching repository on the IO dispatcher.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.SexRepository
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.core.database.model.ContraceptiveEnum
import com.landeren.android.bluemoon.core.database.model.SexType
import com.landeren.android.bluemoon.core.util.TranslatableEnum
import com.landeren.android.bluemoon.features.calendar.components.TrackingTypes
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AddSymptomViewModel @Inject constructor(
    private val bleedingRepository: BleedingRepository,
    private val sexRepository: SexRepository,
) :
    ViewModel() {
    /**
     * Only this class writes the state, and each write goes through update, so concurrent changes
     * are applied atomically rather than overwritten.
     */
    private val _uiState = MutableStateFlow(AddSymptomUiState())
    val uiState: StateFlow<AddSymptomUiState> = _uiState.asStateFlow()

    fun selectTrackingType(newTrackingType: TrackingTypes) {
        // Answers of every tab are kept across switches, and only save enablement is recomputed
        // for the new tab. An empty question list, as MEDICATION and MOOD have by default, counts
        // as answered. The !! needs the tab to have an entry in symptomInputMap.
        _uiState.update { currentState ->
            val allQuestionsAnswered =
                currentState.symptomInputMap[newTrackingType]!!.allQuestionAnswered()
            currentState.copy(
                currentSymptom = newTrackingType,
                saveButtonEnabled = allQuestionsAnswered,
            )
        }
    }

    /**
     * For a single-choice question the selection is replaced. For a multiple-choice question the
     * option is appended to the existing selection. questionIdx must lie within the current tab's
     * list, or get throws.
     */
    fun answerQuestion(questionIdx: Int, selectedOption: TranslatableEnum) {
        _uiState.update { currentState ->
            val currentSymptomInputMap = currentState.symptomInputMap.toMutableMap()
            val currentQuestion = currentSymptomInputMap[currentState.currentSymptom]?.get(
                questionIdx,
            )
            val newQuestions = currentSymptomInputMap[currentState.currentSymptom]?.toMutableList()

            if (currentQuestion is SingleChoiceOption<TranslatableEnum> && newQuestions != null) {
                newQuestions[questionIdx] =
                    currentQuestion.copyWithSelection(selectedOption = selectedOption)
                currentSymptomInputMap.put(currentState.currentSymptom, newQuestions.toList())
            }
            if (currentQuestion is MultipleChoiceOption<TranslatableEnum> && newQuestions != null) {
                val currentSelection = currentQuestion.selection.toMutableList()
                currentSelection.add(selectedOption)
                newQuestions[questionIdx] =
                    currentQuestion.copyWithSelection(selectedOption = currentSelection)
                currentSymptomInputMap.put(currentState.currentSymptom, newQuestions.toList())
            }

            // If the current tab has no entry, newQuestions is null and save is disabled.
            val allQuestionAnswered =
                newQuestions?.allQuestionAnswered() ?: false

            currentState.copy(
                symptomInputMap = currentSymptomInputMap,
                saveButtonEnabled = allQuestionAnswered,
            )
        }
    }

    /**
     * A single-choice answer is cleared to null whatever deselectedOption is. For multiple-choice,
     * the first element equal to deselectedOption is removed, and the list is unchanged if no
     * element matches.
     */
    fun deselectOption(questionIdx: Int, deselectedOption: Any) {
        _uiState.update { currentState ->
            val currentSymptomInputMap = currentState.symptomInputMap.toMutableMap()
            val currentQuestion = currentSymptomInputMap[currentState.currentSymptom]?.get(
                questionIdx,
            )
            val newQuestions = currentSymptomInputMap[currentState.currentSymptom]?.toMutableList()

            if (currentQuestion is SingleChoiceOption<TranslatableEnum> && newQuestions != null) {
                newQuestions[questionIdx] =
                    currentQuestion.copyWithSelection(selectedOption = null)
                currentSymptomInputMap.put(currentState.currentSymptom, newQuestions.toList())
            }
            if (currentQuestion is MultipleChoiceOption<TranslatableEnum> && newQuestions != null) {
                val currentSelection = currentQuestion.selection.toMutableList()
                currentSelection.remove(deselectedOption)
                newQuestions[questionIdx] =
                    currentQuestion.copyWithSelection(selectedOption = currentSelection)
                currentSymptomInputMap.put(currentState.currentSymptom, newQuestions.toList())
            }

            val allQuestionAnswered =
                newQuestions?.allQuestionAnswered() ?: false

            currentState.copy(
                symptomInputMap = currentSymptomInputMap,
                saveButtonEnabled = allQuestionAnswered,
            )
        }
    }

    /**
     * Every single-choice question needs a non-null selection and every multiple-choice question
     * at least one entry; other Option kinds are not checked. For example, SEX with a SexType
     * picked but no contraceptive gives false.
     */
    private fun List<Option<TranslatableEnum>>.allQuestionAnswered(): Boolean {
        var allQuestionAnswered = true

        this.forEach {
            if (it is SingleChoiceOption<TranslatableEnum>) {
                if (it.selection == null) {
                    allQuestionAnswered = false
                }
            }
            if (it is MultipleChoiceOption<TranslatableEnum>) {
                if (it.selection.isEmpty()) {
                    allQuestionAnswered = false
                }
            }
        }

        return allQuestionAnswered
    }

    /**
     * Saves only the current tab's answers, dated currentDate, reading the state once the
     * coroutine runs. Other tabs write nothing. A null single-choice selection cannot be cast to
     * SexType or BleedingStrength, so this should be called only while saveButtonEnabled is true.
     */
    fun saveData(currentDate: LocalDate) {
        viewModelScope.launch {
            if (_uiState.value.currentSymptom == TrackingTypes.SEX) {
                // Indexes 0 and 1 follow the default state's order: SexType single choice, then
                // contraceptive multiple choice.
                val sexQuestions = _uiState.value.symptomInputMap[TrackingTypes.SEX]!!
                val sexType =
                    (sexQuestions[0] as SingleChoiceOption<TranslatableEnum>).selection as SexType
                val contraceptives =
                    (sexQuestions[1] as MultipleChoiceOption<TranslatableEnum>).selection as List<ContraceptiveEnum>
                // The repository call runs on the IO dispatcher rather than the main thread that
                // viewModelScope uses.
                withContext(Dispatchers.IO) {
                    sexRepository.addSex(
                        type = sexType,
                        contraceptives = contraceptives,
                        date = currentDate,
                    )
                }
            }
            if (_uiState.value.currentSymptom == TrackingTypes.BLEEDING) {
                val bleedingQuestions = _uiState.value.symptomInputMap[TrackingTypes.BLEEDING]!!
                val bleedingStrength =
                    (bleedingQuestions[0] as SingleChoiceOption<TranslatableEnum>).selection as BleedingStrength
                withContext(Dispatchers.IO) {
                    bleedingRepository.updateBleeding(
                        bleedingStrength,
                        date = currentDate,
                    )
                }
            }
        }
    }
}
