/*
 * Merges the separately loaded wallet details and balance states into one screen state, recomputed
 * from both stored states on every read.
 */
package ru.belnolor.wallet.presentation.common

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.presentation.common.data.WalletDataValidationError
import ru.belnolor.wallet.presentation.common.data.WalletScreenData

data class WalletCommonViewPayload(
    val detailsDataState: ScreenState<*>,
    val balanceDataState: ScreenState<*>
) {
    // Data only when both parts are loaded; loading while any part loads; otherwise the first known error.
    val combinedState: ScreenState<WalletScreenData>
        get() {
            // Only a Data state with a non-null payload counts as loaded; any other state gives
            // null here.
            val detailsData = (detailsDataState as? ScreenState.Data<*>)?.data as WalletDetailsData?
            val balance = (balanceDataState as? ScreenState.Data<*>)?.data as WalletBalance?

            return if (detailsData != null && balance != null) {
                ScreenState.Data(
                    WalletScreenData(
                        detailsData,
                        balance
                    )
                )
            } else if (detailsDataState is ScreenState.Loading || balanceDataState is ScreenState.Loading) {
                // Loading outranks an error on the other part, so details Loading with balance
                // Error yields Loading.
                ScreenState.Loading<WalletScreenData>()
            } else {
                val detailsError = (detailsDataState as? ScreenState.Error<*>)?.error
                val balanceError = (balanceDataState as? ScreenState.Error<*>)?.error
                // If both parts are in Error, the details error wins; if neither part is in Error,
                // WalletDataValidationError is used instead.
                val error = detailsError ?: balanceError ?: WalletDataValidationError()
                ScreenState.Error<WalletScreenData>(error)
            }
        }
}
