/*
 * Describes the body of a paged transaction search request, which Gson serializes under each
 * @SerializedName key; every field is nullable, and Gson leaves null fields out by default.
 */
package ru.belnolor.wallet_history.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

/** Запрос на поиск и пагинацию транзакций */
data class WalletHistoryRequestDto(

    @SerializedName("limit")
    private val limit: Int?,

    @SerializedName("offset")
    private val offset: Int?,

    @SerializedName("filterModel")
    private val filterModel: FilterModelDto?
) {

    data class FilterModelDto(
        @SerializedName("date")
        private val date: FilterModelDateDto?
    )

    /**
     * Bounds of the date filter; the request mapper builds this only when both ends are known.
     */
    data class FilterModelDateDto(
        @SerializedName("from")
        private val from: Date?,

        @SerializedName("to")
        private val to: Date?,
    )
}
