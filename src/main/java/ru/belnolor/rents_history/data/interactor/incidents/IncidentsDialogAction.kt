/*
 * Lists the actions the incidents dialog can report: being closed, or a selection by incident id
 * and group id.
 */
package ru.belnolor.rents_history.data.interactor.incidents

sealed class IncidentsDialogAction {
    object Closed : IncidentsDialogAction()
    data class SelectDataIncident(
        val incidentId: String? = null,
        val groupId: String? = null,
    ) : IncidentsDialogAction()
}
