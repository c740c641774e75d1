package ru.belnolor.keyboard

/**
 * Receives keyboard visibility changes.
 */
fun interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
