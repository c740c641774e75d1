/*
 * Builds the paging request for the history API from the caller's limit, offset and optional date
 * bounds.
 */
package ru.belnolor.wallet_history.data.mapper

import java.util.Date
import ru.belnolor.wallet_history.data.dto.WalletHistoryRequestDto

class WalletHistoryRequestMapper {

    /**
     * The filter is attached only when both dates are given; fromDate set with toDate null drops
     * filtering entirely and sends filterModel as null.
     */
    fun createRequest(limit: Int, offset: Int?, fromDate: Date?, toDate: Date?): WalletHistoryRequestDto {
        return WalletHistoryRequestDto(
            limit = limit,
            offset = offset,
            filterModel = if (fromDate != null && toDate != null)
                WalletHistoryRequestDto.FilterModelDto(
                    date = WalletHistoryRequestDto.FilterModelDateDto(
                    from = fromDate,
                    to = toDate
                )) else null
        )
    }
}
