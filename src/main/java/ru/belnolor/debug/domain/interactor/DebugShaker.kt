/*
 * Declares one no-argument action, shake, whose implementations decide its effect.
 */
package ru.belnolor.debug.domain.interactor

interface DebugShaker {
    fun shake()
}
