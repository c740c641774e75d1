/*
 * Draws three placeholder cards, each full width and 104 dp tall, stacked 12 dp apart inside 20 dp
 * of side padding. It takes no data, only the caller's modifier.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.StubBox
import ru.belnolor.components.compose.defaultStubModifier

/** Placeholder booking cards shown under the shimmer while the bookings load. */
@Composable
internal fun MyBookingPlaceholders(modifier: Modifier = Modifier) {
    // The padding is appended after the caller's modifier, so the caller's size or offset applies
    // outside the 20 dp inset.
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The count is fixed at three and does not depend on how many bookings will arrive.
        repeat(3) {
            StubBox(
                modifier = Modifier
                    .defaultStubModifier()
                    .fillMaxWidth()
                    .height(104.dp)
            )
        }
    }
}
