/*
 * Converts the network history reply into the domain WalletHistoryInfo, replacing each missing
 * value with a default so domain code gets non-null data.
 */
package ru.belnolor.wallet_history.data.mapper

import java.util.Date
import ru.belnolor.wallet_history.data.dto.WalletHistoryResponseDto
import ru.belnolor.wallet_history.data.dto.WalletHistoryResponseDto.TransactionDto
import ru.belnolor.wallet_history.domain.entity.WalletHistoryInfo
import ru.belnolor.wallet_history.domain.entity.WalletHistoryInfo.Transaction

class WalletHistoryResponseMapper {

    /**
     * A null date becomes the moment of mapping, so undated entries look current; a null reason or
     * amount becomes an empty string, and amount fills currencyPart.
     */
    private fun mapTransaction(dto: TransactionDto) = Transaction(
        date = dto.date ?: Date(),
        reason = dto.reason.orEmpty(),
        currencyPart = dto.amount.orEmpty()
    )

    /**
     * A null transactions list yields an empty list; entry order is kept.
     */
    fun mapResponse(response: WalletHistoryResponseDto): WalletHistoryInfo {
        return WalletHistoryInfo(
            transactions = response.transactions?.map { mapTransaction(it) } ?: emptyList()
        )
    }

}
