/*
 * Gson-mapped reply to sending feedback: a title, a subtitle and a flag saying whether app
 * feedback is required. Equality and hashing cover only these three fields.
 */
package ru.belnolor.feedback.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The constructor is protected, so instances are normally created by Gson, which sets the fields
 * from JSON.
 */
class SendFeedbackResponseDto protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * Stays null when the key is absent, which is different from false.
     */
    @SerializedName("isAppFeedbackRequired")
    var isAppFeedbackRequired: Boolean? = null

    override fun equals(other: Any?) =
        this === other || (other is SendFeedbackResponseDto &&
            title == other.title &&
            subtitle == other.subtitle &&
            isAppFeedbackRequired == other.isAppFeedbackRequired)

    override fun hashCode() =
        (title.hashCode() * 31 +
        subtitle.hashCode()) * 31 +
        isAppFeedbackRequired.hashCode()

    override fun toString() = "SendFeedbackResponseDto(" +
        "title=$title, subtitle=$subtitle, isAppFeedbackRequired=$isAppFeedbackRequired)"
}
