package ru.belnolor.search.domain.interactor

/**
 * Whether the closest car is chosen by itself when the map opens.
 */
interface AutoChooseCarStateProvider {

    fun isEnabled(): Boolean
}
