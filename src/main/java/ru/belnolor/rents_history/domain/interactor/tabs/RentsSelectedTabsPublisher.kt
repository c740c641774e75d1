package ru.belnolor.rents_history.domain.interactor.tabs

/** Sets the history screen's selected tab. */
interface RentsSelectedTabsPublisher {
    fun setSelectedTabId(selectedTabId: String)
}
