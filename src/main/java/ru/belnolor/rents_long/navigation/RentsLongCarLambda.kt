/*
 * Renders the long-rent car destination by decoding the back stack entry's arguments into a
 * RentsLongPath.Car route with the kotlinx serializer.
 */
package ru.belnolor.rents_long.navigation

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.serialization.decodeArguments

object RentsLongCarLambda {

    @Composable
    fun render(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing bundle becomes an empty one, so decoding always receives a Bundle.
        val arguments = entry.arguments ?: Bundle()
        // Maps each declared argument name to its NavType, so decodeArguments can read every
        // Bundle value with the right type.
        val argumentTypeMap = entry.destination.arguments.mapValues { it.value.type }
        val carId = RentsLongPath.Car.serializer().decodeArguments(
            bundle = arguments,
            typeMap = argumentTypeMap,
        )

        TODO("Добавить поддержку открытия экрана с авто. CarId = $carId.")
    }
}
