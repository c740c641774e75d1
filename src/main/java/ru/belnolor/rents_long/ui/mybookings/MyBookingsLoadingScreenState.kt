/*
 * Shows the bookings loading state: booking placeholders drawn inside a shine loader, which takes
 * the caller's modifier.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.components.compose.ShineLoaderViewCompose

@Composable
fun MyBookingsLoadingScreenState(modifier: Modifier = Modifier) {
    ShineLoaderViewCompose(
        modifier = modifier
    ) {
        MyBookingPlaceholders()
    }
}
