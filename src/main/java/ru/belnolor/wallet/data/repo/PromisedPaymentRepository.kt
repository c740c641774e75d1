/*
 * Wraps the promised-payment calls of WalletBalanceApi: activation keeps only the response's
 * notification, mapped to a UI block, while the fetch passes the whole response through
 * PromisedPaymentDtoMapper.
 */
package ru.belnolor.wallet.data.repo

import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.wallet.data.api.WalletBalanceApi
import ru.belnolor.wallet.data.mapper.PromisedPaymentDtoMapper

class PromisedPaymentRepository(
    private val walletBalanceApi: WalletBalanceApi,
    private val toastNotificationDtoMapper: ToastNotificationDtoMapper,
    private val dtoMapper: PromisedPaymentDtoMapper
) {

    /**
     * The result is null when the response has no notification, and any other response fields are
     * ignored.
     */
    suspend fun activatePromisedPaymentData() =
        walletBalanceApi.activatePromisedPayment()
            .notification
            ?.let(toastNotificationDtoMapper::toUiBlock)

    suspend fun getPromisedPaymentData() =
        dtoMapper.map(
            dto = walletBalanceApi.getPromisedPayment()
        )
}
