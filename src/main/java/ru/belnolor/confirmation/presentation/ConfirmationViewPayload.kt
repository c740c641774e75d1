/*
 * Bundles the inputs used to build the view state: possibly null loaded data, its loading state,
 * the action area height and the start parameters.
 */
package ru.belnolor.confirmation.presentation

import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams
import ru.belnolor.confirmation.presentation.data.ConfirmationDataState

data class ConfirmationViewPayload(
    val currentData: ConfirmationData?,
    val dataState: ConfirmationDataState,
    val actionsHeight: Int,
    val params: ConfirmationStartParams,
    val isBonusUsageEnabled: Boolean? = null
)
