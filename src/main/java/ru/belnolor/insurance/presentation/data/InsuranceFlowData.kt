/*
 * Start mode of the flow: load the data, or show data already parsed.
 */
package ru.belnolor.insurance.presentation.data

import ru.belnolor.insurance.domain.entity.InsurancesData

internal sealed class InsuranceFlowData {
    object Load : InsuranceFlowData()
    data class Show(val data: InsurancesData) : InsuranceFlowData()
}
