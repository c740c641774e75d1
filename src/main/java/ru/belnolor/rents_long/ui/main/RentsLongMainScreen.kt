/*
 * Hosts the long-rent main screen. It reads the view model's state with lifecycle awareness and
 * picks a loading, error or content layout from it. One-off view model commands and the system
 * back press become navigation actions for the caller. UI events from the layouts go to the view
 * model's onAction, while navigation leaves only through the onAction parameter. The back press is
 * always intercepted and reported as Close.
 */
package ru.belnolor.rents_long.ui.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.presentation.main.RentsLongMainCommands
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenAction
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenUiAction
import ru.belnolor.rents_long.presentation.main.RentsLongMainViewModel
import ru.belnolor.rents_long.presentation.main.data.RentsLongMainScreenUiData
import ru.belnolor.rents_long.ui.common.error.ErrorScreenState
import ru.belnolor.rents_long.ui.main.layouts.LoadingScreenState
import ru.belnolor.rents_long.ui.main.layouts.content.ContentScreenState

@Composable
internal fun RentsLongMainScreen(
    onAction: (RentsLongMainScreenAction) -> Unit,
    model: RentsLongMainViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so updates are not consumed in the background.
    val state = model.state.collectAsStateWithLifecycle()

    // Each command emitted on model.events is passed to handleCommands, which maps it to a caller
    // action.
    SingleCommandEffect(model.events) { handleCommands(onAction, it) }

    // Reading value here subscribes this composable to the state, so each new ui data recomposes
    // the layout.
    val screenUiData = state.currentUiData()
    MainScreenLayout(screenUiData, model::onAction)

    // Enabled unconditionally, so the back press is consumed here and always reported to the
    // caller as Close, without going through the view model.
    BackHandler(true) { onBackPressed(onAction) }
}

private fun State<RentsLongMainScreenUiData>.currentUiData() = value

@Composable
private fun MainScreenLayout(
    data: RentsLongMainScreenUiData,
    onUiAction: (UiAction) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Exhaustive over the ui data: Loading is matched by equality, while Error and Content are
        // matched by type so their fields are smart-cast.
        when (data) {
            RentsLongMainScreenUiData.Loading -> {
                LoadingScreenState(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.color.backgroundPrimary)
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                    onAction = onUiAction
                )
            }

            is RentsLongMainScreenUiData.Error -> {
                // Retry and the secondary action are sent to the view model as RefreshScreenData
                // and Close UI actions, not straight to the caller.
                ErrorScreenState(
                    data = data.errorScreenStateUiData,
                    action = { onUiAction.dispatchRefresh() },
                    modifier = Modifier
                        .background(AppTheme.color.backgroundSecondary)
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                    secondAction = { onUiAction.dispatchClose() }
                )
            }

            is RentsLongMainScreenUiData.Content -> {
                // Unlike the other two states, no modifier is passed here, so no background or
                // system-bar padding is applied at this level.
                ContentScreenState(content = data, onAction = onUiAction)
            }
        }
    }
}

private fun onBackPressed(onAction: (RentsLongMainScreenAction) -> Unit) {
    onAction(RentsLongMainScreenAction.Close)
}

/**
 * Translates each view model command into the matching caller action by copying its fields. The
 * when has no else branch.
 */
private fun handleCommands(
    onAction: (RentsLongMainScreenAction) -> Unit,
    commands: RentsLongMainCommands
) {
    when (commands) {
        RentsLongMainCommands.OpenChat -> {
            onAction(RentsLongMainScreenAction.OpenChat)
        }

        is RentsLongMainCommands.Close -> {
            onAction(RentsLongMainScreenAction.Close)
        }

        is RentsLongMainCommands.OpenSearch -> {
            onAction(
                RentsLongMainScreenAction.OpenSearch(
                    carFilter = commands.carFilter,
                    defaultRegionCode = commands.defaultRegionCode
                )
            )
        }

        is RentsLongMainCommands.OpenCar -> {
            onAction(
                RentsLongMainScreenAction.OpenCar(commands.id)
            )
        }

        is RentsLongMainCommands.OpenCalendar -> {
            // The calendar action wraps a full OpenSearch action built from the same filter and
            // region code, so the caller receives the search parameters with the calendar request.
            onAction(
                RentsLongMainScreenAction.OpenCalendar(
                    RentsLongMainScreenAction.OpenSearch(
                        carFilter = commands.carFilter,
                        defaultRegionCode = commands.defaultRegionCode
                    )
                )
            )
        }
    }
}

/**
 * Extension on the action callback, so the error-layout lambdas read as single dispatch calls that
 * send a screen-specific UiAction to the view model.
 */
private fun ((UiAction) -> Unit).dispatchRefresh() {
    invoke(RentsLongMainScreenUiAction.RefreshScreenData)
}

/**
 * Unlike the back press, which calls the caller directly, this Close is routed to the view model.
 */
private fun ((UiAction) -> Unit).dispatchClose() {
    invoke(RentsLongMainScreenUiAction.Close)
}
