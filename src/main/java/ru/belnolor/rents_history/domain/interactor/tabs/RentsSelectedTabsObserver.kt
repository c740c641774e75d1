package ru.belnolor.rents_history.domain.interactor.tabs

import kotlinx.coroutines.flow.Flow

/** The history screen's selected tab id: as a flow, and its current value. */
interface RentsSelectedTabsObserver {
    fun getSelectedTabIdFlow(): Flow<String?>
    fun get(): String?
}
