/*
 * Stateless lazy-list item that shows CarsLoadingBlock inset 20 dp horizontally; it holds no data
 * and reports no actions.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CarsLoadingSlot {

    @Composable
    fun LazyItemScope.renderCarsLoading() {
        CarsLoadingBlock(
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }
}
