package ru.belnolor.rent_feedback.navigation.starter

import android.content.Context
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

/**
 * Opens the helpdesk editor to write a comment to a cancel reason.
 */
interface HelpdeskFromRentFeedbackStarter {
    fun startWithParams(context: Context, params: HelpdeskWriteStartParams)
}
