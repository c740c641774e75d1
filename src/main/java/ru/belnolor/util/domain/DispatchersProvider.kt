/*
 * Groups the main, IO and default coroutine dispatchers behind one interface so they can be
 * supplied rather than hard-coded.
 */
package ru.belnolor.util.domain

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val mainDispatcher: CoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher
    val defaultDispatcher: CoroutineDispatcher
}
