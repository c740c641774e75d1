/*
 * Gson model of one ride-history page: ride items, an unpaid value kept as a raw string, and page
 * links.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class RidesResponse(

    @SerializedName("unpaid")
    val unpaid: String? = null,

    @SerializedName("items")
    val items: List<RideDto>? = null,

    @SerializedName("links")
    val links: PageLinksDto? = null
) : PayloadErrorResponse()
