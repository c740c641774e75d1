package ru.belnolor.belnolor_core.domain.interactor

/**
 * Runs the app-wide setup; the application calls initialize only while isInitialized is false.
 */
interface AppInitializer {
    fun isInitialized(): Boolean
    fun initialize()
}
