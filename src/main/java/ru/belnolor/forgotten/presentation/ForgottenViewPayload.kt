/*
 * Combines the form data, the user's entries, and whether sending is in progress.
 */
package ru.belnolor.forgotten.presentation

import ru.belnolor.forgotten.domain.enitity.ForgottenData

data class ForgottenViewPayload(
    val currentData: ForgottenData,
    val collectedData: ForgottenCollectedData,
    val isDataSending: Boolean
)
