/*
 * Content lambdas with the shape that navigation's composable destinations take. Each one forwards
 * its receiver scope and back stack entry to the matching render object.
 */
package ru.belnolor.rents_long.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsRentsLongNavigation {

    @JvmField
    val carLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        RentsLongCarLambda.render(this, entry)
    }

    @JvmField
    val detailsLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        RentsLongDetailsLambda.render(this, entry)
    }
}
