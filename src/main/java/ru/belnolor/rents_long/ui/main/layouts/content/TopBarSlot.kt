/*
 * Lazy-list item that renders ButtonChats and forwards its untyped actions directly to onClick.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TopBarSlot(
    private val onClick: (Any?) -> Unit
) {

    @Composable
    fun LazyItemScope.renderTopBar() {
        ButtonChats(
            onAction = onClick,
        )
    }
}
