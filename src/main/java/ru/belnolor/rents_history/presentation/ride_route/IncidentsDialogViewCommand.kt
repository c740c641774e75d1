package ru.belnolor.rents_history.presentation.ride_route

/** Commands of the incidents sheet beyond the sheet's own. */
sealed class IncidentsDialogViewCommand {

    /** Scrolls the incident groups' chips to the selected one. */
    data class ScrollGroupsToPosition(val position: Int) : IncidentsDialogViewCommand()
}
