/*
 * Provides a fixed composable lambda that renders PaginationLoader in its error state with a retry
 * icon.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

internal val paginationLoaderError: @Composable () -> Unit = {
    PaginationLoader(
        state = PaginationIndicatorState.Error(
            data = SecondaryButtonMainData.Content(
                title = ComponentText(),
                icon = ComponentIcon.Image.Drawable(
                    resId = ru.belnolor.resources.R.drawable.ic_retry,
                ),
            ),
        ),
        onAction = {},
    )
}
