/*
 * Supplies one analytic event for each stage of a pending activation (started, completed, failed
 * or cancelled); implementations decide what each event holds.
 */
package ru.belnolor.registration.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface ActivationPendingEvents {

    fun pendingActivationStarted(): AnalyticEvent

    fun pendingActivationCompleted(): AnalyticEvent

    fun pendingActivationFailed(): AnalyticEvent

    fun pendingActivationCancelled(): AnalyticEvent
}
