/*
 * Gson model of the balance reply. wallets lists each wallet's type and amount, both as raw
 * strings, and is null when the reply omits it.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class WalletBalanceResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("wallets")
    val wallets: List<WalletDto>? = null

    data class WalletDto(
        @SerializedName("type")
        val type: String?,
        @SerializedName("amount")
        val amount: String?,
    )
}
