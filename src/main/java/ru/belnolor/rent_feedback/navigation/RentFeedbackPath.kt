/*
 * Destinations the feedback flow can ask for: leave it, or open the helpdesk write screen with
 * parameters.
 */
package ru.belnolor.rent_feedback.navigation

import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

sealed class RentFeedbackPath {

    object Exit : RentFeedbackPath()

    data class HelpdeskWrite(val params: HelpdeskWriteStartParams) : RentFeedbackPath()
}
