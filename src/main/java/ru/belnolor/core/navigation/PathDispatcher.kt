package ru.belnolor.core.navigation

import kotlinx.coroutines.flow.Flow

/**
 * The host side of navigation: collecting [subscribe] hands each path to the router.
 */
interface PathDispatcher<T> {
    fun subscribe(router: Router<T>): Flow<T>
}
