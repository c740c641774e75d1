package ru.belnolor.rents_history.data.interactor.incidents

import kotlinx.coroutines.flow.Flow

/** What was chosen in the incidents dialog. */
interface IncidentsDialogActionObserver {
    val actions: Flow<IncidentsDialogAction>
}
