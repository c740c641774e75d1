/*
 * Renders the booking details body once data has loaded: a column holding only a top bar whose
 * left-icon click sends DetailsUiAction.Close through the caller's onAction.
 */
package ru.belnolor.rents_long.ui.mybookingsdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long.presentation.mybookingsdetails.DetailsUiAction
import ru.belnolor.rents_long.ui.common.topbar.ScreenTopBarWithLeftIcon

@Composable
fun DetailsContentState(
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The Close action goes to the view model's handler, not to a local back callback.
        ScreenTopBarWithLeftIcon(
            onClick = { onAction(DetailsUiAction.Close) },
        )
    }
}
