package ru.belnolor.util.domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers are injected rather than referenced directly, so tests can supply their own.
 */
interface DispatchersProvider {
    fun getMainDispatcher(): CoroutineDispatcher
    fun getIoDispatcher(): CoroutineDispatcher
    fun getDefaultDispatcher(): CoroutineDispatcher
}
