package ru.belnolor.core.navigation

/**
 * Opens what a path stands for.
 */
interface Router<T> {
    fun accept(path: T)
}
