/*
 * Draws a full-width bar, padded by 20 dp, whose only content is a small secondary-style button
 * with a drawable icon on its left, pinned to the top-start corner. Tapping the button calls the
 * caller's onClick.
 */
package ru.belnolor.rents_long.ui.common.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.applyDefaultButtonModifier
import ru.belnolor.design_system.compose.buttons.ButtonCompose
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.data.ComponentIcon

@Composable
fun ScreenTopBarWithLeftIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Wrapped in remember with no keys, so the ui data is built once and the same instance is
    // reused across recompositions of this bar.
    val secondaryButtonUiData = remember {
        SecondaryButtonComposeUiData.Small(
            ButtonComposeUiData.LeftConfiguration.Image(
                icon = ComponentIcon.Image.Drawable(R.drawable.g)
            )
        )
    }
    Box(
        modifier = modifier.fillMaxWidth().padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The same ui data goes both to data and to applyDefaultButtonModifier, so the default
        // modifier comes from the configuration the button renders.
        ButtonCompose(
            data = secondaryButtonUiData,
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .applyDefaultButtonModifier(secondaryButtonUiData)
        )
    }
}
