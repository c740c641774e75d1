/*
 * States of the insurance screen: loading, error, or loaded data with a sending flag.
 */
package ru.belnolor.insurance.presentation.data

import ru.belnolor.insurance.domain.entity.InsurancesData

internal sealed class InsuranceDataState {
    object Loading : InsuranceDataState()
    object Error : InsuranceDataState()
    data class Data(
        val data: InsurancesData,
        val sending: Boolean
    ) : InsuranceDataState()
}
