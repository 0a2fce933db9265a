/*
 * Shows a screen where the user picks what to track from a horizontal row of cards, fills in input
 * cards for that type, and saves the entry for a given date. The screen reads
 * AddSymptomViewModel's uiState and redraws on each change. Tapping a card calls
 * selectTrackingType, which changes which input list the lower panel shows. The save button starts
 * saveSymptom in a coroutine and then pops the back stack at once, without waiting for the save to
 * finish.
 */
package com.landeren.android.bluemoon.features.symptom.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.ui.component.Button
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.features.calendar.components.CardEntryItem
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws one selectable tracking-type card: a label above a large emoji, on the item's own color.
 * The caller decides what happens on tap through onSelect.
 */
@Composable
fun SelectSymptomCard(
    item: CardEntryItem,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit
) {
    // A Context is needed because the type label comes from getString(context), while the emoji is
    // looked up as a resource id.
    val context = LocalContext.current
    // Padding comes first in the chain, so the 20dp margin lies outside the clip and outside the
    // tap area. Clipping before clickable keeps the touch ripple inside the rounded corners.
    Card(
        modifier = modifier
            .padding(20.dp)
            .width(120.dp)
            .clip(shape = RoundedCornerShape(20.dp))
            .clickable(onClick = { onSelect() }),
        shape = RoundedCornerShape(20.dp),
    ) {
        // The item's color fills the whole card, behind the inner 10dp padding.
        Column(
            modifier = Modifier
                .background(item.color)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // display the item type
            Text(
                text = item.type.getString(context),
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
            )

            // displayEmoji is a string resource id, so it is resolved with stringResource.
            Text(
                text = stringResource(id = item.displayEmoji), fontSize = 40.sp
            )
        }
    }
}

/**
 * Builds the add-data screen. currentDate is not used for drawing and is only passed on to the
 * save step.
 */
@Composable
fun AddSymptomScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    model: AddSymptomViewModel = hiltViewModel(),
    currentDate: LocalDate
) {
    val context = LocalContext.current
    // Each new uiState value causes a recomposition, so the title, the input list and the save
    // button's enabled flag always follow the latest state.
    val state by model.uiState.collectAsState()
    // The coroutine scope is tied to this composable's time in the composition and is kept across
    // recompositions.
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier,
    ) {
        Column (
            modifier = Modifier
                .background(color = gray900)
        ) {
            Text(
                text = stringResource(R.string.add_data),
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 5.dp,
                        end = 10.dp,
                        bottom = 0.dp
                    ),
                style = MaterialTheme.typography.h2
            )
            Text(
                text = stringResource(R.string.select_what_you_want_to_track),
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 5.dp,
                        end = 10.dp,
                        bottom = 0.dp
                    ),
                style = MaterialTheme.typography.body2
            )
            LazyRow {
                // Only these two types can be chosen from this row.
                val items = listOf(
                    CardEntryItem.Bleeding,
                    CardEntryItem.Sex
                )
                // Tapping a card sends that item's type to the view model, which changes
                // state.currentSymptom and so swaps the input list below.
                items(
                    items = items,
                    itemContent = { item ->
                        SelectSymptomCard(
                            item = item,
                            onSelect = { model.selectTrackingType(item.type) }
                        )
                    }
                )
            }

            // The white card takes the rest of the space under the selector row. Only its top
            // corners are rounded.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 0.dp,
                        top = 5.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                shape = RoundedCornerShape(
                    topStart = 30.dp,
                    topEnd = 30.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                ),
                backgroundColor = white,
                elevation = 0.dp,
            ) {
                // SpaceBetween places the title at the top and the Save button at the bottom.
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.currentSymptom.getString(context),
                        fontWeight = FontWeight.W800,
                    )
                    // The list uses up to 80% of the panel's height, leaving room for the title
                    // and the button.
                    LazyColumn(
                        modifier = Modifier .fillMaxHeight(0.8f)
                    ) {
                        // The !! means symptomInputMap must have an entry for every type that can
                        // become currentSymptom. If a key is missing, this line throws a
                        // NullPointerException.
                        val items = state.symptomInputMap[state.currentSymptom]!!
                        // Each input card gets the model and its position in the list.
                        itemsIndexed(
                            items = items,
                            itemContent = { index, item ->
                                item.InputCard(
                                    model = model, index = index
                                )
                            }
                        )
                    }
                    // The button is enabled only when state.saveButtonEnabled is true.
                    Button(
                        label = stringResource(R.string.save_data),
                        enabled = state.saveButtonEnabled,
                        onClick = {
                            scope.launch {
                                // launch returns right away, so popBackStack on the next line runs
                                // while this save is still in progress.
                                saveSymptom(model, currentDate)
                            }
                            navController.popBackStack()
                        },
                        modifier = Modifier,
                        false
                    )
                }
            }
        }
    }
}

/**
 * Builds a SaveDataCoroutine from the model and date and calls it with this scope as its argument.
 */
private suspend fun CoroutineScope.saveSymptom(model: AddSymptomViewModel, currentDate: LocalDate) = SaveDataCoroutine(model, currentDate)(this)
