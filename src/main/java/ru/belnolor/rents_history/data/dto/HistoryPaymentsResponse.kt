/*
 * One page of payments history: unpaid is kept as a String, items holds the rows, and links holds
 * the paging links. It extends PayloadErrorResponse.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class HistoryPaymentsResponse(
    @SerializedName("unpaid") val unpaid: String?,
    @SerializedName("items") val items: List<HistoryPaymentDto>?,
    @SerializedName("links") val links: PageLinksDto?
) : PayloadErrorResponse()
