/*
 * Starts the single activity and builds the app's Compose shell: a scaffold whose bottom bar, add
 * button and navigation host all share one nav controller. The activity creates one RoomBackup
 * bound to itself and hands it down to the settings screen. The composable tracks the current
 * route through a destination listener. It hides the bottom bar on the add-symptom and edit-period
 * subscreens and shows the add button only on the calendar tab when the view model allows it. Days
 * picked in the calendar flow into the view model, and the add-symptom screen reads the picked day
 * back from that state.
 */
package com.landeren.android.bluemoon

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.landeren.android.bluemoon.core.ui.theme.BluemoonTheme
import com.landeren.android.bluemoon.core.ui.theme.black
import com.landeren.android.bluemoon.core.ui.theme.gray800
import com.landeren.android.bluemoon.core.ui.theme.gray900
import com.landeren.android.bluemoon.core.ui.theme.medicationBlue
import com.landeren.android.bluemoon.core.ui.theme.white
import com.landeren.android.bluemoon.features.calendar.screens.CalendarScreen
import com.landeren.android.bluemoon.features.dashboard.screens.DashboardScreen
import com.landeren.android.bluemoon.features.edit_period.screens.EditPeriodScreen
import com.landeren.android.bluemoon.features.settings.screens.SettingsScreen
import com.landeren.android.bluemoon.features.symptom.screens.AddSymptomScreen
import dagger.hilt.android.AndroidEntryPoint
import de.raphaelebner.roomdatabasebackup.core.RoomBackup

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Assigned in onCreate before setContent, so it is set by the time the composable receives it.
     */
    private lateinit var roomBackup: RoomBackup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind both system bars, which is why each screen is given the scaffold's
        // inner padding.
        enableEdgeToEdge(
            statusBarStyle = transparentBarStyle,
            navigationBarStyle = transparentBarStyle
        )
        // Bound to this activity instance, so a recreated activity builds a fresh backup object.
        roomBackup = RoomBackup(this@MainActivity)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContent {
            BluemoonTheme {
                BluemoonApp(backup = roomBackup)
            }
        }
    }
}

/**
 * Both scrims are transparent, and the lambda returning true makes the style always treat the
 * system as dark mode, so bar icons are drawn light whatever the system theme.
 */
internal val transparentBarStyle = SystemBarStyle.auto(
    android.graphics.Color.TRANSPARENT,
    android.graphics.Color.TRANSPARENT
) { true }

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BluemoonApp(backup: RoomBackup, model: BluemoonAppViewModel = hiltViewModel()) {
    // Ask permission for notifications
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS exists only from API 33, so older versions never reach this request.
        val notificationPermissionState = rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)
        // Asks only when the permission is not granted and no rationale is due. A user who has
        // denied once, which makes the rationale flag true, is not asked again here.
        LaunchedEffect(key1 = notificationPermissionState) {
            if (!notificationPermissionState.status.isGranted && !notificationPermissionState.status.shouldShowRationale) {
                notificationPermissionState.launchPermissionRequest()
            }
        }
    }

    val navController = rememberNavController()
    // Recomposes on every selectDay update, which drives both the button's visibility and the day
    // passed to the add-symptom screen.
    val uiState by model.uiState.collectAsState()
    
    val bottomNavItems = listOf(
        BottomNavItem.Dashboard,
        BottomNavItem.Calendar,
        BottomNavItem.Settings
    )
    
    // Mirrors the route in Compose state so the scaffold slots recompose on navigation. It is null
    // until the controller has a destination.
    val currentRoute = remember { mutableStateOf(navController.currentDestination?.route) }
    
    // Keyed on the controller, so the listener is added once and removed when this composable
    // leaves or the controller changes. This stops old listeners from writing into stale state.
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            currentRoute.value = navController.currentDestination?.route
        }
        navController.addOnDestinationChangedListener(listener)
        
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }
    
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            // No bottom bar on subscreens
            if (currentRoute.value != Route.AddSymptom.route &&
                currentRoute.value != Route.EditPeriod.route
            ) {
                // A null route counts as a main screen, so the bar shows before the first
                // destination is set.
                NavigationBar(
                    containerColor = Color.White,
                    windowInsets = NavigationBarDefaults.windowInsets,
                    tonalElevation = 50.dp
                ) {
                    // Selection uses the back-stack flow rather than currentRoute. Checking the
                    // hierarchy also marks a tab when the current destination sits inside a nested
                    // graph with that tab's route.
                    val navBackStackEntry by navController.currentBackStackEntryAsState()
                    val currentDestination = navBackStackEntry?.destination
                    
                    bottomNavItems.forEach { screen ->
                        NavigationBarItem(
                            modifier = Modifier.testTag("nav_${screen.route}"),
                            colors = NavigationBarItemDefaults.colors().copy(
                                selectedIconColor = white,
                                selectedTextColor = gray900,
                                selectedIndicatorColor = medicationBlue.copy(alpha = .7f),
                                unselectedIconColor = gray800,
                                unselectedTextColor = gray800
                            ),
                            icon = { Icon(screen.icon, stringResource(screen.resourceId)) },
                            label = { Text(stringResource(screen.resourceId)) },
                            selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                            onClick = {
                                navController.navigate(screen.route) {
                                    // Pops back to the start destination and saves the state of
                                    // the popped entries, so switching tabs never grows the back
                                    // stack.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    // Reselecting the current tab does not push a duplicate, and a
                                    // tab visited before gets its saved stack back.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            }
                        )
                    }
                }
            }
        },
        floatingActionButton = {
            if (uiState.fabVisible && currentRoute.value == BottomNavItem.Calendar.route) {
                FloatingActionButton(
                    onClick = {
                        navController.navigate(Route.AddSymptom.route)
                    },
                    modifier = Modifier.size(65.dp),
                    shape = CircleShape,
                    containerColor = black,
                    contentColor = Color.White
                ) {
                    Icon(
                        Icons.Filled.Add,
                        stringResource(R.string.add_symptom)
                    )
                }
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = BottomNavItem.Dashboard.route,
            modifier = Modifier
                .fillMaxSize()
                .background(gray900),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            // Main screens get the scaffold padding so their content clears the bottom bar and the
            // transparent system bars.
            composable(BottomNavItem.Dashboard.route) {
                DashboardScreen(
                    Modifier.padding(innerPadding),
                    navController
                )
            }
            composable(BottomNavItem.Calendar.route) {
                // Each picked date goes through the view model, which also decides the add
                // button's visibility.
                CalendarScreen(
                    Modifier.padding(innerPadding),
                    navController,
                    onSelectedDay = { newDate -> model.selectDay(newDate) }
                )
            }
            composable(BottomNavItem.Statistics.route) {
                StatisticsScreen()
            }
            composable(BottomNavItem.Settings.route) {
                SettingsScreen(Modifier.padding(innerPadding), backup = backup)
            }
            composable(Route.AddSymptom.route) {
                // Reads the selected day when this destination composes, so the screen opens on
                // the day last picked in the calendar, or on today if none was picked.
                AddSymptomScreen(
                    Modifier.padding(innerPadding),
                    navController,
                    currentDate = uiState.selectedDay
                )
            }
            // Like add-symptom, this route hides the bottom bar, yet it still receives the
            // padding.
            composable(Route.EditPeriod.route) {
                EditPeriodScreen(Modifier.padding(innerPadding), navController)
            }
        }
    }
}

/**
 * Preview renders only themed text, in both light and dark mode.
 */
@PreviewLightDark
@Composable
fun DefaultPreview() {
    BluemoonTheme {
        Text("Hello")
    }
}
