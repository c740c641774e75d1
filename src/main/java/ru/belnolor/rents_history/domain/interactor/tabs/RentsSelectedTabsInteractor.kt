/*
 * Keeps the selected tab id in a single injected MutableStateFlow, which acts as both the
 * publisher side (writes) and the observer side (flow and snapshot reads). Because both sides
 * share the same instance, a write is immediately visible to every collector and to get().
 */
package ru.belnolor.rents_history.domain.interactor.tabs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class RentsSelectedTabsInteractor(
    private val publisherSelectedTabId: MutableStateFlow<String?>,
) : RentsSelectedTabsPublisher, RentsSelectedTabsObserver {

    /**
     * The mutable flow is returned typed as Flow, so collectors cannot write through it. As a
     * StateFlow it re-emits only when the new id differs from the current one.
     */
    override fun getSelectedTabIdFlow(): Flow<String?> = publisherSelectedTabId

    override fun setSelectedTabId(selectedTabId: String) {
        // Takes a non-null id, so this method cannot reset the selection back to null once one is
        // set.
        publisherSelectedTabId.value = selectedTabId
    }

    /**
     * Returns the current snapshot, which is whatever the injected flow started with until the
     * first setSelectedTabId call.
     */
    override fun get(): String? = publisherSelectedTabId.value
}
