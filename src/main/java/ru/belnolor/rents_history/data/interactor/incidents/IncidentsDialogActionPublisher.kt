package ru.belnolor.rents_history.data.interactor.incidents

/** Sends what was chosen in the incidents dialog to the route screen. */
interface IncidentsDialogActionPublisher {
    fun publish(action: IncidentsDialogAction)
}
