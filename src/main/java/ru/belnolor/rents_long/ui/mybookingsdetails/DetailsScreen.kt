/*
 * Hosts the booking details screen. By default it takes DetailsViewModel from Koin, observes its
 * state, and passes each state together with the view model's onAction to DetailsLayout.
 * DetailsLayout picks one of three bodies for the DetailsUiData case: a loading placeholder, an
 * error screen whose retry sends OnTryAgainClick, or the content state. Every user action flows
 * back to the view model through that single onAction callback.
 */
package ru.belnolor.rents_long.ui.mybookingsdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.belnolor.components.compose.TransparentStatusBar
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsUiAction
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsViewModel
import ru.belnolor.rents_long.presentation.mybookingsdetails.data.DetailsUiData
import ru.belnolor.rents_long.ui.common.error.ErrorScreenState

@Composable
internal fun DetailsScreen(
    bookingId: Long,
    model: DetailsViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state recomposes
    // DetailsLayout.
    val data by model.state.collectAsStateWithLifecycle()

    // Commands are collected but not handled on this screen
    SingleCommandEffect(model.events) { }

    DetailsLayout(
        data = data,
        onAction = model::onAction,
    )
}

@Composable
private fun DetailsLayout(
    data: DetailsUiData,
    onAction: (UiAction) -> Unit,
) {
    // The white full-size background lies behind the transparent status bar drawn first.
    Column(modifier = Modifier.fillMaxSize().background(color = AppTheme.color.colorWhite)) {
        TransparentStatusBar()

        when (data) {
            // Back in the loading state sends the same Close action as the content state's top
            // bar.
            DetailsUiData.Loading -> DetailsLoadingContent(onBackClick = { onAction(DetailsUiAction.Close) })
            is DetailsUiData.Error -> ErrorScreenState(
                data = data.errorData,
                action = { onAction(DetailsUiAction.OnTryAgainClick) },
            )

            DetailsUiData.Content -> DetailsContentState(onAction = onAction)
        }
    }
}
