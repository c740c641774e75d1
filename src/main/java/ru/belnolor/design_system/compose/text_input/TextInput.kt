package ru.belnolor.design_system.compose.text_input

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import ru.belnolor.design_system.components.text_input.TextInputData
import ru.belnolor.design_system.compose.common.UiAction

/**
 * A one-line text input drawn from [viewState]; typing and focus changes go to [onAction] as
 * [TextInputComposeAction]s, and the new text comes back through the next view state.
 */
@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    viewState: TextInputData,
    onAction: (UiAction) -> Unit,
) {
    OutlinedTextField(
        value = viewState.text?.value.orEmpty(),
        onValueChange = { onAction(TextInputComposeAction.TextChanged(viewState.id, it)) },
        modifier = modifier.onFocusChanged {
            onAction(TextInputComposeAction.FocusChanged(viewState.id, it.isFocused))
        },
        enabled = viewState.isEnabled,
        isError = viewState.hasError,
        singleLine = viewState.maxLines == 1,
        placeholder = viewState.hint?.let { hint -> { Text(hint.value) } },
        supportingText = viewState.caption?.let { caption -> { Text(caption.value) } },
    )
}
