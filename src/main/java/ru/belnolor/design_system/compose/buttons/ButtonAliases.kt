/*
 * Lower-case entry points that pass each argument unchanged to ButtonCompose and
 * SecondaryButtonIconCompose, keeping the same defaults: a plain Modifier and no click handler.
 */
package ru.belnolor.design_system.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.icon.IconState

// The screens call the button composables under these names too.

@Composable
fun buttonCompose(data: ButtonComposeUiData, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    ButtonCompose(data = data, modifier = modifier, onClick = onClick)

/**
 * Takes an IconState rather than button data.
 */
@Composable
fun secondaryButtonIcon(state: IconState, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    SecondaryButtonIconCompose(state = state, modifier = modifier, onClick = onClick)
