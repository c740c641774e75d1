/*
 * Closed set of start screens, serializable so intents can carry them.
 */
package ru.belnolor.main.navigation

import java.io.Serializable

sealed class MainDestination : Serializable {

    object Splash : MainDestination()

    object Map : MainDestination()

    object RideMinutes : MainDestination()
}
