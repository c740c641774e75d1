/*
 * Hosts the bookings screen. State comes from a Koin-provided view model and is drawn as a tab
 * header above a body picked by load state. Header, retry and card actions go to the view model. A
 * Close command from the view model and the system back press both become
 * MyBookingsScreenAction.Close for the caller.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.belnolor.components.compose.TransparentStatusBar
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.page_header_tabs.PageHeaderTabs
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsCommands
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsScreenAction
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsViewModel
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData.Data

@Composable
internal fun MyBookingsScreen(
    onAction: (MyBookingsScreenAction) -> Unit,
    viewModel: MyBookingsViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state triggers a recomposition.
    val data by viewModel.uiState.collectAsStateWithLifecycle()
    SingleCommandEffect(
        actionUiFlow = viewModel.actionsFlow,
        onCommand = { command ->
            when (command) {
                is MyBookingsCommands.Close -> onAction(MyBookingsScreenAction.Close)
            }
        }
    )
    MyBookingsLayout(
        data = data,
        onAction = viewModel::onAction
    )
    // Back is always intercepted, so the system back press never leaves the screen by itself;
    // closing is left to the caller.
    BackHandler(enabled = true) { onAction(MyBookingsScreenAction.Close) }
}

@Composable
private fun MyBookingsLayout(
    data: MyBookingsUiData,
    onAction: (UiAction) -> Unit
) {
    // The page count is a lambda that reads the current tab list, so the pager follows changes in
    // tab count. The state is created above the when, so header and content share it, and it
    // survives switches between loading, error and content.
    val pagerState = rememberPagerState { data.pageHeaderTabsData.tabsData.tabs.size }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backBackground)
    ) {
        TransparentStatusBar()
        PageHeaderTabs(
            mode = data.pageHeaderTabsData,
            select = pagerState,
            onAction = onAction,
            modifier = Modifier.fillMaxWidth()
        )
        // Loading and Error are matched as single values. Content is matched by type, so
        // contentData is smart-cast when passed to MyBookingsContent.
        when (data.contentData) {
            Data.Loading -> MyBookingsLoadingScreenState()
            Data.Error -> MyBookingsErrorContent(onAction)
            is Data.Content -> MyBookingsContent(
                content = data.contentData,
                pagerState = pagerState,
                onCardClick = onAction
            )
        }
    }
}
