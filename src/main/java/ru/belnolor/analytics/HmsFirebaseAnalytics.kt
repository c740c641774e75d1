/*
 * Sinks of this kind need no setup, so init does nothing.
 */
package ru.belnolor.analytics

interface HmsFirebaseAnalytics : Analytics {
    override fun init() = Unit
}
