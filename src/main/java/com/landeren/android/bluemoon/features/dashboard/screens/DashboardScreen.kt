/*
 * Renders the dashboard from the view model's state flow and recomputes every derived value on
 * each recomposition. From the tracker's most recent cycle it works out the current cycle day and
 * the period length. It then lays out, top to bottom, a greeting, a week calendar, a cycle circle,
 * the main action button, and a rounded card holding the date, the cycle phase text and an
 * optional pill action. Vertical scroll deltas on the middle column add up into one float state,
 * and an effect reads that total to hide or show the circle. The button and the pill card either
 * call back into the view model or navigate.
 */
package com.landeren.android.bluemoon.features.dashboard.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.Route
import com.landeren.android.bluemoon.core.ui.theme.bleedingRed
import com.landeren.android.bluemoon.core.ui.theme.gray600
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.medicationBlue
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.features.dashboard.components.CycleCircle
import com.landeren.android.bluemoon.features.dashboard.components.GreetingHeader
import com.landeren.android.bluemoon.features.dashboard.components.PhaseBarData
import com.landeren.android.bluemoon.features.dashboard.components.PillActionCard
import com.landeren.android.bluemoon.features.dashboard.components.WeekCalendar
import io.github.boguszpawlowski.composecalendar.rememberWeekCalendarState
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

/**
 * The nav controller is used only to open the edit-period route. The model defaults to the
 * Hilt-provided DashboardViewModel.
 */
@Composable
fun DashboardScreen(
    modifier: Modifier = Modifier,
    nav: NavHostController,
    model: DashboardViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    // collectAsState triggers a recomposition on each new state. Everything below reads this
    // latest snapshot.
    val uiState: DashboardUiState by model.uiState.collectAsState()
    val bleedingDays = uiState.bleedingDays

    // These plain vars are not remembered, so they are recomputed on each recomposition. They stay
    // 0 when there is no recent cycle, which also gives a cycle day of 0.
    var cycleDay = 0
    var recentPeriodLength = 0
    val recentCycle = uiState.cycleTracker.recentCycle
    recentCycle?.let {
        // The count is inclusive of the start day. A start date equal to the current date gives
        // day 1, and a start three days earlier gives day 4.
        cycleDay = ChronoUnit.DAYS.between(it.startDate, uiState.currentDate).toInt() + 1
        // This count is also inclusive of both ends. A cycle that starts on the 1st and ends on
        // the 5th gives a period length of 5.
        recentPeriodLength = ChronoUnit.DAYS.between(it.startDate, it.endDate).toInt() + 1
    }

    // The week calendar state is remembered, so the selected and visible week survive
    // recompositions.
    val weekCalState = rememberWeekCalendarState()

    // This holds the running sum of every vertical delta since the first composition and is never
    // reset. Scrolling back the other way raises it again.
    val scrollOffsetY = remember { mutableFloatStateOf(0f) }

    val circleVisible = remember { mutableStateOf(true) }
    // The effect relaunches whenever the offset changes and shows the circle only while the total
    // is zero or more. For example, deltas of -30 and then +10 leave -20, so the circle is hidden
    // until the total climbs back to 0.
    LaunchedEffect(scrollOffsetY.floatValue) {
        circleVisible.value = scrollOffsetY.floatValue >= 0f
    }
    Column(modifier = modifier.fillMaxSize()) {
        GreetingHeader(
            "",
            modifier = Modifier.padding(
                start = 10.dp,
                top = 5.dp,
                end = 15.dp,
                bottom = 0.dp
            )
        )
        // The bleeding days from the state are passed straight through, so the calendar marks
        // whatever the view model currently reports.
        WeekCalendar( calendarState = weekCalState, bleedingDays = bleedingDays)
        Column (
            modifier = Modifier.scrollable(
                state = rememberScrollableState { delta ->
                    scrollOffsetY.floatValue += delta
                    // Returning the whole delta reports it as fully consumed by this column.
                    delta
                },
                orientation = Orientation.Vertical
            )
        ) {
            // Cycle animation visible
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                visible = circleVisible.value,
            ) {
                val circleSize = 200.dp
                // The angle maps the cycle day onto a 28-day circle. Day 7 gives 90 degrees, and
                // day 28 gives 360, which the modulo below turns into 0. Day 35 gives 450, which
                // wraps to 90. With no recent cycle, day 0 gives 0.
                val dayAngle = 360f * (cycleDay / 28f)
                // The phase list is empty when recentPeriodLength is 0, which happens when there is
                // no recent cycle. The bleeding segment's first value is recentPeriodLength / 28 and
                // its second is (8 - recentPeriodLength) / 28. For recentPeriodLength = 5 these are
                // about 0.179 and 0.107.
                CycleCircle(
                    modifier = Modifier
                        .size(circleSize)
                        .padding(8.dp)
                        .align(Alignment.CenterHorizontally),
                    progressBars = if (recentPeriodLength > 0) listOf(
                        PhaseBarData(
                            bleedingRed,
                            recentPeriodLength / 28f,
                            (8 - recentPeriodLength) / 28f
                        ),
                        PhaseBarData(
                            medicationBlue,
                            0.42857143f,
                            0f
                        ),
                    ) else listOf(),
                    angle = (dayAngle % 360f).roundToInt(),
                    day = cycleDay
                )
            }

            val btnColors = ButtonDefaults.buttonColors(
                containerColor = white,
                disabledContainerColor = gray600
            )
            // The main button only navigates to the edit-period screen when the state is anything
            // other than PERIOD_STARTED. It calls startPeriod on the model only when the state
            // equals PERIOD_STARTED.
            Button(
                onClick = {
                    if (uiState.mainButtonState != MainButtonState.PERIOD_STARTED) {
                        nav.navigate(Route.EditPeriod.route)
                    } else {
                        model.startPeriod()
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 20.dp)
                    .testTag("period_started_ended_button"),
                colors = btnColors,
                enabled = true,
            ) {
                // The label comes from the button state itself and is resolved against the current
                // Android context.
                Text(
                    text = uiState.mainButtonState.getString(ctx),
                    color = gray900,
                    fontWeight = FontWeight.Bold
                )
            }
            // The card fills the space left below the button. Only its top corners are rounded,
            // and it has no elevation.
            Card(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
                backgroundColor = white,
                elevation = 0.dp
            ) {
                Column {
                    // The FULL localized style spells out the date according to the formatter's
                    // default locale.
                    val dateText =
                        uiState.currentDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
                    Text(
                        text = dateText,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        color = gray900,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500
                    )
                    // This inner column scrolls with its own remembered scroll state. That state
                    // is separate from the offset that controls the circle.
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        // The cycle card only appears when there is a recent cycle. This means
                        // cycleDay here is always the computed value and never the 0 default.
                        if (recentCycle != null) {
                            androidx.compose.material3.Card(
                                modifier = Modifier
                                    .height(120.dp)
                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                    .fillMaxWidth()
                                    .shadow(2.dp, RoundedCornerShape(12.dp)),
                                colors = CardDefaults.elevatedCardColors(
                                    containerColor = Color.White
                                ),
                            ) {
                                Box(modifier = Modifier.padding(6.dp)) {
                                    Column(modifier = Modifier.fillMaxSize()) {
                                        Text(
                                            text = stringResource(R.string.cycle),
                                            fontSize = 20.sp,
                                            fontWeight = FontWeight.W500
                                        )
                                        Column {
                                            // Days 1 through 13 give the first ordinal. Day 14 and
                                            // every later day give the second.
                                            val phaseOrdinal = stringResource(
                                                if (cycleDay - 14 < 0) {
                                                    R.string.first
                                                } else {
                                                    R.string.second
                                                }
                                            )
                                            val phaseText = stringResource(
                                                R.string.you_re_in_the_phase_of_your_cycle,
                                                phaseOrdinal
                                            )
                                            Text(
                                                text = phaseText,
                                                color = gray900,
                                                fontSize = 16.sp
                                            )
                                            // Days 11 through 20 inclusive are reported as high.
                                            // For example, day 10 is low, day 20 is high and day
                                            // 21 is low again.
                                            val pregnancyChanceText = stringResource(
                                                R.string.the_chance_to_get_pregnant_is,
                                                if (cycleDay in 11..20) {
                                                    stringResource(R.string.high)
                                                } else {
                                                    stringResource(R.string.low)
                                                }
                                            )
                                            Text(
                                                text = pregnancyChanceText,
                                                color = gray900,
                                                fontSize = 16.sp
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // When showPillAction is true, pillState must be non-null, because every
                        // field read below uses the not-null assertion.
                        if (uiState.showPillAction) {
                            // Tapping the card delegates to the model's takePill. The count,
                            // total, taken flag and paused flag are all read from the same
                            // pillState snapshot, together with the current date from the state.
                            PillActionCard(
                                takePill = {
                                    model.takePill()
                                },
                                pillNumber = uiState.pillState!!.todayCount,
                                totalPills = uiState.pillState!!.pillRecipe.numberOfPills,
                                isTakenToday = uiState.pillState!!.pillTaken,
                                isPaused = uiState.pillState!!.isIntakePaused,
                                currentDate = uiState.currentDate
                            )
                        }
                    }
                }
            }
        }
    }
}
