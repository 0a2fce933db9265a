/*
 * Renders a settings block for editing a pill recipe: the pack size comes from a fixed dropdown
 * and the first intake date from a date picker dialog. The composable keeps no recipe of its own.
 * Each edit builds a new PillRecipe that copies the other field from the passed-in recipe and
 * hands it to onRecipeChange. The pack size shown comes from local state, but the date shown is
 * always read from recipe, so the date field changes only once the caller passes the updated
 * recipe back. A preview wraps it in the app theme with sample values.
 */
package com.landeren.android.bluemoon.features.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.model.PillRecipe
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.gray900
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PillRecipe(
    recipe: PillRecipe,
    onRecipeChange: (PillRecipe) -> Unit
) {
    // Offered pack sizes, kept as strings so the text field and menu items can show them directly;
    // a picked one is turned back into an Int with toInt.
    val values = arrayOf("21", "24", "28", "91")

    // remember has no key, so this is set from recipe only on the first composition and is later
    // changed only by menu clicks. recipe.numberOfPills must be one of values: for example 30
    // matches nothing, firstOrNull returns null and the !! throws.
    var selectedNumber by
        remember {
            mutableStateOf(
                values.firstOrNull { it == recipe.numberOfPills.toString() }!!
            )
        }
    // True while the date dialog is open; tapping the date field sets it and either dialog button
    // clears it.
    var showDatePicker by remember { mutableStateOf(false) }
    // Whether the pack size menu is open; toggled by the anchor field and cleared on dismiss or
    // after a pick.
    var expanded by remember { mutableStateOf(false) }

    // The date starts at midnight of firstIntake in UTC, the zone the picker counts days in. The
    // confirm handler converts back with UTC, so an unchanged selection gives back the same date.
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = recipe.firstIntake
                .atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli(),
            initialDisplayedMonthMillis = null,
            selectableDates = PastOrPresentSelectableDates,
        )

    // onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it
    // open; only the two buttons close it.
    if (showDatePicker) {
        // Confirm closes the dialog first, then turns the selected millis back into a LocalDate in
        // UTC and reports a recipe with the old pill count and the new date. The !! relies on a
        // selection being present, which the initial selected date gives.
        DatePickerDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = {
                        showDatePicker = false
                        val selectedDateMillis = datePickerState.selectedDateMillis!!
                        val selectedDate =
                            Instant
                                .ofEpochMilli(selectedDateMillis)
                                .atZone(ZoneOffset.UTC)
                                .toLocalDate()
                        onRecipeChange(
                            PillRecipe(
                                numberOfPills = recipe.numberOfPills,
                                firstIntake = selectedDate,
                            )
                        )
                    }
                ) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDatePicker = false }
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        ) {
            // Uses the same datePickerState, so the day picked here is the value the confirm
            // handler reads.
            DatePicker(
                state = datePickerState,
                title = { Text(stringResource(R.string.date_of_first_intake)) },
            )
        }
    }

    // Stacks the heading above two label-and-field rows, each row pushing its label to the start
    // and its field to the end.
    Column(modifier = Modifier
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End) {
        Text(
            stringResource(R.string.pill_recipe),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 4.dp),
            color = gray900,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
        )
        Row(modifier = Modifier
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.number_of_pills_in_pack),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
            // Tapping the anchor flips expanded; menuAnchor on the field below ties the menu's
            // position and width handling to that field.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
            ) {
                // Disabled read-only field; the colors keep it looking like an enabled one
                OutlinedTextField(
                    value = selectedNumber,
                    onValueChange = {},
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .width(120.dp)
                        .height(50.dp)
                        .menuAnchor(),
                    enabled = false,
                    readOnly = true,
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = MaterialTheme.colorScheme.onSurface,
                        disabledBorderColor = MaterialTheme.colorScheme.outline,
                        disabledLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledTrailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )

                // Has the same fixed width as the anchor field, so the list lines up under it.
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.width(120.dp),
                ) {
                    // A pick updates the local display, closes the menu and reports a recipe with
                    // the new count and the current firstIntake. Choosing "24" sends numberOfPills
                    // 24 with the date unchanged.
                    values.forEach { number ->
                        DropdownMenuItem(
                            text = { Text(number) },
                            onClick = {
                                selectedNumber = number
                                expanded = false
                                onRecipeChange(
                                    PillRecipe(
                                        numberOfPills = number.toInt(),
                                        firstIntake = recipe.firstIntake,
                                    )
                                )
                            },
                        )
                    }
                }
            }
        }
        Row(modifier = Modifier
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            Text(
                stringResource(R.string.date_of_first_intake),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = gray900,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
            // Shows the date in ISO local form, year-month-day with zero padding. The field is
            // disabled, so it does not take the tap itself; the clickable modifier gets it and
            // opens the dialog. The colors keep it looking enabled, as with the pack size field.
            OutlinedTextField(
                value = recipe.firstIntake.format(DateTimeFormatter.ISO_LOCAL_DATE),
                onValueChange = {},
                modifier =
                    Modifier
                        .padding(all = 20.dp)
                        .width(120.dp)
                        .height(50.dp)
                        .clickable(role = Role.Button, onClick = { showDatePicker = true }),
                enabled = false,
                readOnly = true,
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = MaterialTheme.colorScheme.onSurface,
                    disabledBorderColor = MaterialTheme.colorScheme.outline,
                    disabledLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    disabledTrailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            )
        }
    }
}

@Preview
@Composable
fun PillRecipePreview() {
    BluemoonTheme {
        // The sample uses 28, one of the offered sizes, so the initial lookup in values succeeds.
        PillRecipe(
            recipe = PillRecipe(numberOfPills = 28, firstIntake = LocalDate.now()),
            onRecipeChange = {},
        )
    }
}
