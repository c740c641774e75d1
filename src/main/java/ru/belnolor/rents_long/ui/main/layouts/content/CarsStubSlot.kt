/*
 * Draws a fixed column of StubBox placeholder cards, each full width, 267 dp tall and filled with
 * the theme's stub colour inside its stub shape. Unlike the other slots it is not a LazyItemScope
 * extension.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.StubBox
import ru.belnolor.design_system.compose.theme.AppTheme

internal object CarsStubSlot {

    // Three placeholder cards stacked with spacing
    @Composable
    fun renderCarsStub() {
        Column {
            // Each pass emits a card and then a 24 dp spacer, so a spacer also trails the last
            // card. The column totals 3 × (267 + 24) = 873 dp.
            repeat(3) {
                StubBox(
                    modifier = Modifier
                        .height(267.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.stubBackground, AppTheme.shapes.stubShape)
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
