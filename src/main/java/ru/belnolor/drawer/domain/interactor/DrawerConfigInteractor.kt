/*
 * Keeps the drawer configuration in one state flow. Reads go through DrawerConfigObserver and
 * updates through DrawerConfigPublisher. Each setter replaces exactly one entry and leaves the
 * other two as they were.
 */
package ru.belnolor.drawer.domain.interactor

import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.drawer.domain.entity.DrawerConfig

class DrawerConfigInteractor :
    DrawerConfigPublisher,
    DrawerConfigObserver {
    /**
     * Starts with every entry null, so getConfig before any setter returns an empty DrawerConfig.
     */
    private val stateFlow = MutableStateFlow(DrawerConfig())

    override fun getConfig(): DrawerConfig = stateFlow.value

    override fun setShakerTitle(title: String) {
        // Retry loop: read the current value, copy it with only the shaker entry changed, and
        // commit only if no other setter changed the value in between. A concurrent update to the
        // wallet or deli club entry is therefore kept. The new item's action is null, so any
        // earlier shaker action is dropped.
        while (true) {
            val state = stateFlow.value
            val newState = state.copy(shaker = DrawerConfig.Item(title))
            val isChanged = stateFlow.compareAndSet(state, newState)
            if (isChanged) break
        }
    }

    override fun setDeliClub(title: String, action: UiBlockAction?) {
        // Same compare-and-set loop as setShakerTitle, replacing the whole deli club item.
        while (true) {
            val state = stateFlow.value
            val newState = state.copy(deliClub = DrawerConfig.Item(title, action))
            val isChanged = stateFlow.compareAndSet(state, newState)
            if (isChanged) break
        }
    }

    override fun setWallet(title: String, action: UiBlockAction?) {
        // Same compare-and-set loop, replacing the whole wallet item.
        while (true) {
            val state = stateFlow.value
            val newState = state.copy(wallet = DrawerConfig.Item(title, action))
            val isChanged = stateFlow.compareAndSet(state, newState)
            if (isChanged) break
        }
    }
}
