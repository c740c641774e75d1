/*
 * Declares the navigation targets of the ride route screen.
 */
package ru.belnolor.rents_history.navigation

sealed class RideRoutePath {

    object Up : RideRoutePath()

    data class IncidentsDialog(
        val params: IncidentsDialogStartParams,
        val addToStack: Boolean,
    ) : RideRoutePath()
}
