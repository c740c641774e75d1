/*
 * Shows a full-screen error state with a centred stub holding an image, a message and a retry
 * button, plus optional back and close icon buttons pinned to the top corners. The flags in
 * ErrorScreenStateUiData decide which corner buttons appear, and its string resource id supplies
 * the retry caption. Retry calls action, back calls firstAction and close calls secondAction, and
 * the last two do nothing by default.
 */
package ru.belnolor.rents_long.ui.common.error

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.belnolor.components.compose.StubData
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.buttons.applyDefaultButtonModifier
import ru.belnolor.design_system.compose.buttons.buttonCompose
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.data.ComponentIcon

@Composable
fun ErrorScreenState(
    data: ErrorScreenStateUiData,
    action: () -> Unit,
    modifier: Modifier = Modifier,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val retryTitle = stringResource(data.retryButtonResId)
        // Keyed on the resolved title, so the button data is rebuilt only when the caption text
        // changes, such as after a locale change.
        val retryUiData = remember(retryTitle) {
            SecondaryButtonComposeUiData.Big(
                textConfiguration = ButtonComposeUiData.TextConfiguration(
                    title = retryTitle,
                ),
            )
        }
        // The icon buttons have no changing inputs, so they are built once and kept across
        // recompositions.
        val closeUiData = remember {
            SecondaryButtonComposeUiData.Small(
                leftConfiguration = ButtonComposeUiData.LeftConfiguration.Image(
                    icon = ComponentIcon.Image.Drawable(R.drawable.s),
                ),
            )
        }
        val backUiData = remember {
            SecondaryButtonComposeUiData.Small(
                leftConfiguration = ButtonComposeUiData.LeftConfiguration.Image(
                    icon = ComponentIcon.Image.Drawable(R.drawable.g),
                ),
            )
        }
        // The stub is laid out first, so the corner buttons drawn after it sit above it where they
        // overlap.
        StubData(
            image = ComponentIcon.Image.Drawable(ru.belnolor.resources.R.drawable.t),
            text = stringResource(ru.belnolor.resources.R.string.N),
            data = retryUiData,
            modifier = Modifier.align(Alignment.Center),
            function = action,
        )
        // Each corner button sets its own alignment, which overrides the Box's TopStart default.
        if (data.hasBackButton) {
            buttonCompose(
                data = backUiData,
                modifier = Modifier.align(Alignment.TopStart).applyDefaultButtonModifier(backUiData),
                onClick = firstAction,
            )
        }
        if (data.hasCloseButton) {
            buttonCompose(
                data = closeUiData,
                modifier = Modifier.align(Alignment.TopEnd).applyDefaultButtonModifier(closeUiData),
                onClick = secondAction,
            )
        }
    }
}
