/*
 * Supplies currency transaction pages to the shared wallet history view model, which uses this
 * override when it loads each page and maps errors for display.
 */
package ru.belnolor.wallet_history.presentation

import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.wallet_history.domain.model.WalletHistoryResponse
import ru.belnolor.wallet_history.domain.repo.WalletHistoryRepo
import ru.belnolor.wallet_history.presentation.mapper.WalletHistoryUIDataMapper

internal class WalletCurrencyHistoryViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val walletHistoryRepo: WalletHistoryRepo,
    historyUIDataMapper: WalletHistoryUIDataMapper,
    errorMapper: ErrorUiMapper
) : WalletHistoryViewModel(coroutineRunner, historyUIDataMapper, errorMapper) {

    /**
     * Fetches 100 currency entries per page from the given offset with both dates null, leaving
     * the history range unbounded.
     */
    override suspend fun getTransactionsPage(offset: Int): WalletHistoryResponse =
        walletHistoryRepo.getCurrencyTransactions(limit = 100, offset = offset, fromDate = null, toDate = null)
}
