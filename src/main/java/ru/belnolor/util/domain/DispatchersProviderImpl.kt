/*
 * Implements DispatchersProvider by returning the standard kotlinx.coroutines dispatchers.
 */
package ru.belnolor.util.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatchersProviderImpl : DispatchersProvider {

    /**
     * Each getter reads the Dispatchers object on every access instead of storing the value in a
     * field.
     */
    override val mainDispatcher: CoroutineDispatcher get() {
        return Dispatchers.Main
    }

    override val ioDispatcher: CoroutineDispatcher get() {
        return Dispatchers.IO
    }

    override val defaultDispatcher: CoroutineDispatcher get() {
        return Dispatchers.Default
    }
}
