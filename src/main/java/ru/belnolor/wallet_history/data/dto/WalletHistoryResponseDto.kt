/*
 * Holds the parsed history reply. Every field is nullable with a null default, so a key absent
 * from the reply reads as null.
 */
package ru.belnolor.wallet_history.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.belnolor.common.data.dto.response.BaseResponse

/** История транзакций */
data class WalletHistoryResponseDto protected constructor(

    @SerializedName("transactions")
    var transactions: List<TransactionDto>? = null,

) : BaseResponse() {

    /**
     * One history entry; amount is kept as the received String.
     */
    data class TransactionDto(

        @SerializedName("date")
        var date: Date? = null,

        @SerializedName("reason")
        var reason: String? = null,

        @SerializedName("amount")
        var amount: String? = null
    )
}
