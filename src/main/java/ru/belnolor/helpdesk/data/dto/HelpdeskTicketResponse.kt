package ru.belnolor.helpdesk.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/** The helpdesk's answer to a sent ticket, shown on the success screen. */
data class HelpdeskTicketResponse(
    @SerializedName("message")
    val message: String?,
) : BaseResponse()
