/*
 * Envelope for the GET dialog call. It holds the dialog object under "dialog" and passes fixed
 * values to BaseResponse.
 */
package ru.belnolor.rent_feedback.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

internal data class RentFeedbackDataResponse protected constructor(

    @SerializedName("dialog")
    var dialog: RentFeedbackDataDto? = null

) : BaseResponse(false, null, null, null)
