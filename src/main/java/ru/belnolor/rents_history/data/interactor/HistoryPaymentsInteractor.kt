/*
 * Fetches a page of payment history or one payment's details from the history API and converts
 * each response into domain data with the shared DTO mapper; the class keeps no state between
 * calls.
 */
package ru.belnolor.rents_history.data.interactor

import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.mapper.RentsHistoryDtoMapper
import ru.belnolor.rents_history.domain.entity.HistoryPaymentDetailsData
import ru.belnolor.rents_history.domain.entity.HistoryPaymentsData

internal class HistoryPaymentsInteractor(
    private val api: RentHistoryApi,
    private val dtoMapper: RentsHistoryDtoMapper,
) {

    suspend fun getPaymentDetailsData(
        historyPaymentId: String,
        type: String,
    ): HistoryPaymentDetailsData {
        val data = api.getPaymentDetails(historyPaymentId, type)
        return dtoMapper.toHistoryPaymentDetailsData(data)
    }

    suspend fun getPaymentsData(
        page: String?,
    ): HistoryPaymentsData {
        // A null page is forwarded to the API unchanged.
        val data = api.getPayments(page)
        return dtoMapper.toHistoryPaymentsData(data)
    }
}
