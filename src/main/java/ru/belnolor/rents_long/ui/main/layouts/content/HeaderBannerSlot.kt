/*
 * Lazy-list item that renders ButtonShowAllCars and passes its untyped actions straight to
 * onClick.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeaderBannerSlot(
    private val onClick: (Any?) -> Unit
) {

    @Composable
    fun LazyItemScope.renderHeaderBanner() {
        ButtonShowAllCars(
            onAction = onClick,
        )
    }
}
