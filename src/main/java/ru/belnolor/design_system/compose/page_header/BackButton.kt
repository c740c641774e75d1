/*
 * Draws a 32dp circular back button with the theme's button background and a centered icon. A tap
 * does not navigate; it reports CommonUiActions.Back to the onBackClick callback.
 */
package ru.belnolor.design_system.compose.page_header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun BackButton(onBackClick: (UiAction) -> Unit) {

    // The interaction source is remembered so it survives recomposition. Because it is passed with
    // a null indication, taps show no ripple or highlight.
    val backInteractionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .size(32.dp)
            .background(
                color = AppTheme.color.buttonBackground,
                shape = AppTheme.shape.circle
            )
            .clickable(
                interactionSource = backInteractionSource,
                indication = null,
                onClick = {
                    onBackClick.invoke(CommonUiActions.Back)
                }
            )
    ) {
        // The icon is centered inside the 32dp circle and uses Icon's default tint.
        Icon(
            modifier = Modifier
                .align(Alignment.Center),
            painter = painterResource(id = R.drawable.p),
            contentDescription = null
        )
    }

}
