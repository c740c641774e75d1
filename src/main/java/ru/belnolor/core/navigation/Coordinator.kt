package ru.belnolor.core.navigation

/**
 * The screen side of navigation: a view model hands the path to open to [navigate].
 */
interface Coordinator<T> {
    fun navigate(path: T)
}
