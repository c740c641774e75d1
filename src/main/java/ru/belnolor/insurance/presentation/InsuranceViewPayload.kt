/*
 * Immutable screen payload holding the flow kind, the data state, and the selection maps taken at
 * load time and after user toggles.
 */
package ru.belnolor.insurance.presentation

import ru.belnolor.insurance.presentation.data.InsuranceDataState
import ru.belnolor.insurance.presentation.data.InsuranceFlowData

internal data class InsuranceViewPayload(
    val flow: InsuranceFlowData,
    val dataState: InsuranceDataState,
    val initialSelections: Map<String, Boolean>,
    val currentSelections: Map<String, Boolean>
)
