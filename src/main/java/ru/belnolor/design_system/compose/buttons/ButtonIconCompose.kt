/*
 * Renders icon-only buttons. The primary and secondary variants turn an IconState into their
 * family's IconRes data using its iconResId. They pass that data, with modifier and onClick
 * unchanged, through ButtonIconCompose, which hands everything to buttonCompose.
 */
package ru.belnolor.design_system.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.buttons.primary.PrimaryButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.compose.icon.IconState

@Composable
fun ButtonIconCompose(
    data: ButtonComposeUiData,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    buttonCompose(
        data = data,
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun PrimaryButtonIconCompose(
    state: IconState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Only the icon resource id is read from state; the rest of the IconState is not used here.
    val data = PrimaryButtonComposeUiData.IconRes(state.iconResId)
    ButtonIconCompose(
        data = data,
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun SecondaryButtonIconCompose(
    state: IconState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val data = SecondaryButtonComposeUiData.IconRes(state.iconResId)
    ButtonIconCompose(
        data = data,
        modifier = modifier,
        onClick = onClick
    )
}
