/*
 * Draws the footer of a paged chat list from a PaginationIndicatorState. It shows nothing when
 * hidden, a spinner with a loading caption while a page loads, or a retry button with an error
 * caption after a failure. The retry button only passes ChatAction.TryPaginationAgain to onAction,
 * so any later change of state comes from whoever handles that action.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.secondary_button.SecondaryButtonCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.resources.R

@Composable
internal fun PaginationLoader(
    state: PaginationIndicatorState,
    onAction: (ChatAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning here keeps the hidden state from taking any space, so neither the padding nor the
    // spacer is drawn.
    if (state is PaginationIndicatorState.Hide) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (state) {
            is PaginationIndicatorState.Error -> {
                // The button's content comes from the Error state's own data, and the click only
                // reports the retry.
                SecondaryButtonCompose(
                    data = state.data,
                    onClick = { onAction(ChatAction.TryPaginationAgain) }
                )
            }

            is PaginationIndicatorState.Loading -> CircularProgressIndicator(
                modifier = Modifier
                    .size(64.dp)
                    .padding(20.dp),
                color = AppTheme.color.accent,
                strokeWidth = 3.dp,
                strokeCap = StrokeCap.Round
            )

            // The early return means this branch never runs; it keeps the when covering every
            // state.
            PaginationIndicatorState.Hide -> {}
        }

        // Keeps an 8dp gap between the indicator and the caption below it.
        Spacer(modifier = Modifier.height(8.dp))

        val text = when (state) {
            is PaginationIndicatorState.Error -> stringResource(R.string.chat_pagination_error)
            is PaginationIndicatorState.Loading -> stringResource(R.string.chat_pagination_loading)
            // This case is never reached either; the empty string only gives the when expression a
            // value for Hide.
            PaginationIndicatorState.Hide -> ""
        }

        Text(
            text = text,
            color = AppTheme.color.text,
            style = AppTheme.typography.body
        )
    }
}
