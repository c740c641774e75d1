/*
 * Lazy-list item that renders CarsErrorBlock inset 20 dp horizontally and forwards every action it
 * emits, untyped, directly to onReloadCarsClick.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SortBarSlot(
    private val onReloadCarsClick: (Any?) -> Unit
) {

    @Composable
    fun LazyItemScope.renderSortBar() {
        CarsErrorBlock(
            modifier = Modifier.padding(horizontal = 20.dp),
            onAction = onReloadCarsClick,
        )
    }
}
