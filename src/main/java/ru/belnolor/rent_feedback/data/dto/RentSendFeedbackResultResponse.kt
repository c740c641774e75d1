/*
 * Result of the POST feedback call. On top of the BaseResponse fields it holds an optional dialog
 * with a title, a subtitle and the OK button text, and every field is null when the JSON omits it.
 */
package ru.belnolor.rent_feedback.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

internal data class RentSendFeedbackResultResponse protected constructor(

    @SerializedName("dialog")
    var dialog: Dialog? = null
) : BaseResponse(false, null, null, null) {

    data class Dialog(

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("subtitle")
        var subtitle: String? = null,

        @SerializedName("okButtonText")
        var okButtonText: String? = null

    )
}
