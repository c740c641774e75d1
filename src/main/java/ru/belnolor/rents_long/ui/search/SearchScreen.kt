/*
 * Hosts the search screen by collecting the view model's state, drawing SearchLayout with it and
 * turning one-off commands from the view model into navigation actions or filter selector changes.
 * The filter selector sits in a remembered MutableState that starts as null; Filter commands write
 * it, and SearchLayout gets the same holder. A system back press always sends Close, while Back
 * comes only from a view model command.
 */
package ru.belnolor.rents_long.ui.search

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.rents_long.presentation.search.SearchCommands
import ru.belnolor.rents_long.presentation.search.SearchScreenAction
import ru.belnolor.rents_long.presentation.search.SearchViewModel
import ru.belnolor.rents_long.presentation.search.SearchCommands.Filter.Selector
import ru.belnolor.rents_long.ui.search.layout.SearchLayout
import ru.belnolor.rents_long.ui.search.layout.SearchLayoutUiData

@Composable
internal fun SearchScreen(
    data: SearchScreenUiData,
    openScreen: (SearchScreenAction) -> Unit,
    viewModel: SearchViewModel = koinViewModel { parametersOf(data) },
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Null means no selector is set, and the value survives recomposition.
    val filterState = remember { mutableStateOf<Selector?>(null) }

    // Each command from viewModel.events goes through handleCommands with the same callback and
    // filter holder.
    SingleCommandEffect(viewModel.events) { event ->
        handleCommands(openScreen, filterState, event)
    }

    val layoutData: SearchLayoutUiData = state.value
    SearchLayout(layoutData, filterState, viewModel::onAction)
    // Enabled is fixed, so every back press is taken here and sends Close.
    BackHandler(enabled = true) { closeScreen(openScreen) }
}

private fun handleCommands(
    openScreen: (SearchScreenAction) -> Unit,
    filterState: MutableState<Selector?>,
    command: SearchCommands,
) {
    // Every branch except Filter forwards a matching navigation action; OpenCar carries the
    // command's id, and Filter only replaces the local selector value.
    when (command) {
        is SearchCommands.Back -> openScreen(SearchScreenAction.Back)
        is SearchCommands.OpenCalendar -> openScreen(SearchScreenAction.OpenCalendar)
        is SearchCommands.Filter -> filterState.value = command.selector
        is SearchCommands.OpenCar -> openScreen(SearchScreenAction.OpenCar(command.id))
        is SearchCommands.Close -> openScreen(SearchScreenAction.Close)
    }
}

private fun closeScreen(openScreen: (SearchScreenAction) -> Unit) {
    openScreen(SearchScreenAction.Close)
}
