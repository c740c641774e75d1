/*
 * Models the JSON reply of the client verification info request as read by Gson. The reply holds a
 * title, subtitle, image, a list of info items and a button.
 */
package ru.belnolor.registration.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.entity.IconUrl

/**
 * Every field is nullable and defaults to null, so a missing key leaves null and readers must
 * handle it. The BaseResponse part is always built with false and three nulls.
 */
data class ClientVerificationInfoResponse(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: IconUrl? = null,

    @SerializedName("items")
    val items: List<InfoItemDto>? = null,

    @SerializedName("button")
    val button: ButtonItemDto? = null,
) : BaseResponse(false, null, null, null) {

    /**
     * One row of the items list. A row may carry an action, and, like the outer fields, any of its
     * values may be absent.
     */
    data class InfoItemDto(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subtitle")
        val subtitle: String? = null,

        @SerializedName("imageUrl")
        val imageUrl: IconUrl? = null,

        @SerializedName("action")
        val action: ActionDto? = null,

    )
}
