/*
 * Renders the booking details destination. It decodes the back stack entry's arguments into a
 * RentsLongPath.DetailsScreen route and shows DetailsScreen for that route.
 */
package ru.belnolor.rents_long.navigation

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.serialization.decodeArguments
import ru.belnolor.rents_long.ui.mybookingsdetails.DetailsScreen

object RentsLongDetailsLambda {

    @Composable
    fun render(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val arguments = entry.arguments ?: Bundle()
        // The type map is keyed by argument name and lets decodeArguments read each Bundle value
        // with its declared NavType.
        val argumentTypeMap = entry.destination.arguments.mapValues { it.value.type }
        val destination = RentsLongPath.DetailsScreen.serializer().decodeArguments(
            bundle = arguments,
            typeMap = argumentTypeMap,
        )

        // The route's rideId is what the screen receives as bookingId.
        DetailsScreen(
            bookingId = destination.rideId,
        )
    }
}
