/*
 * Renders the email change layout from the view model's current state and routes every layout
 * action to the view model's onAction.
 */
package ru.belnolor.settings.ui.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import ru.belnolor.settings.presentation.email.EmailViewModel
import ru.belnolor.settings.presentation.email.EmailViewState

@Composable
internal fun EmailChangeScreen(model: EmailViewModel) {
    // Observes viewState as Compose State, so the screen recomposes whenever a new state is
    // emitted.
    val state = model.viewState.collectAsState()

    EmailChangeLayout(
        viewState = state.getViewState(),
        onAction = model::onAction
    )
}

private fun State<EmailViewState>.getViewState(): EmailViewState = value
