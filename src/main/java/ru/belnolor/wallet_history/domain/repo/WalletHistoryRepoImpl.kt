/*
 * Implements the wallet history repository: it turns paging and date arguments into a request,
 * calls the wallets API and maps the reply into a domain response. Both operations share the same
 * request and response mappers and differ only in which API endpoint they call.
 */
package ru.belnolor.wallet_history.domain.repo

import java.util.Date
import ru.belnolor.wallet_history.data.api.WalletsApi
import ru.belnolor.wallet_history.data.mapper.WalletHistoryRequestMapper
import ru.belnolor.wallet_history.data.mapper.WalletHistoryResponseMapper
import ru.belnolor.wallet_history.domain.model.WalletHistoryResponse

internal class WalletHistoryRepoImpl(
    private val walletsApi: WalletsApi,
    private val requestMapper: WalletHistoryRequestMapper,
    private val responseMapper: WalletHistoryResponseMapper,
) : WalletHistoryRepo {

    override suspend fun getCurrencyTransactions(
        limit: Int,
        offset: Int?,
        fromDate: Date?,
        toDate: Date?
    ): WalletHistoryResponse {
        // The same request builder serves both kinds of history, so any change to paging or date
        // handling in the mapper affects currency and bonus queries alike.
        val request = requestMapper.createRequest(
            limit = limit,
            offset = offset,
            fromDate = fromDate,
            toDate = toDate
        )
        val response = walletsApi.getCurrencyTransactions(request)
        return responseMapper.mapResponse(response)
    }

    override suspend fun getBonusTransactions(
        limit: Int,
        offset: Int?,
        fromDate: Date?,
        toDate: Date?
    ): WalletHistoryResponse {
        val request = requestMapper.createRequest(
            limit = limit,
            offset = offset,
            fromDate = fromDate,
            toDate = toDate
        )
        val response = walletsApi.getBonusTransactions(request)
        return responseMapper.mapResponse(response)
    }
}
