/*
 * Gson model of the feedback dialog: the title, subtitle and button texts, a flag for showing the
 * skip button, and the reasons to choose from. Every field is nullable with a null default, so
 * keys missing from the JSON stay null.
 */
package ru.belnolor.rent_feedback.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.WriteCommentDetailsDto

internal data class RentFeedbackDataDto(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("okButtonText")
    var okButtonText: String? = null,

    @SerializedName("skipButtonText")
    var skipButtonText: String? = null,

    @SerializedName("showSkipButton")
    var showSkipButton: Boolean? = null,

    @SerializedName("reasons")
    var reasons: List<Reason>? = null
){
    /**
     * One selectable reason. It has an id and a type, separate title and titleActive texts, and
     * optional details.
     */
    data class Reason(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("titleActive")
        var titleActive: String? = null,

        @SerializedName("details")
        var details: WriteCommentDetailsDto? = null

    ) {
        companion object
    }
}
