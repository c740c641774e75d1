/*
 * Builds the analytics events for the pending-activation step of registration, one for each
 * outcome: started, completed, failed and cancelled. Each call creates an AnalyticEvent that
 * carries only a name from the private Name table. No parameters are attached, and callers decide
 * when to send it.
 */
package ru.belnolor.registration.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.registration.domain.analytics.ActivationPendingEvents

internal class ActivationPendingEventsImpl : ActivationPendingEvents {
    override fun pendingActivationStarted(): AnalyticEvent {
        return AnalyticEvent(Name.ACTIVATION_PENDING_STARTED)
    }

    override fun pendingActivationCompleted(): AnalyticEvent {
        return AnalyticEvent(Name.ACTIVATION_PENDING_ACTIVATED)
    }

    override fun pendingActivationFailed(): AnalyticEvent {
        return AnalyticEvent(Name.ACTIVATION_PENDING_FAILED)
    }

    override fun pendingActivationCancelled(): AnalyticEvent {
        return AnalyticEvent(Name.ACTIVATION_PENDING_CANCELLED)
    }

    /**
     * Names sent to analytics. Each of the four methods reads exactly one of these constants, and
     * no constant is used by two methods.
     */
    private object Name {
        const val ACTIVATION_PENDING_STARTED = "s_reg_about"
        const val ACTIVATION_PENDING_ACTIVATED = "s_reg_waiting"
        const val ACTIVATION_PENDING_FAILED = "s_reg_promocode"
        const val ACTIVATION_PENDING_CANCELLED = "s_reg_bank_card"
    }
}
