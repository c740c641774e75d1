/*
 * Gson response body for review suggestions: a title, a search flag, an optional comment problem
 * type and a list of problem DTOs. Gson fills the null-initialised vals reflectively, and
 * ReviewSuggestionsMapper turns the result into domain data.
 */
package ru.belnolor.review_problems.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.review.data.dto.ReviewProblemDto

/**
 * Fixed false and null arguments go to BaseResponse; equals, hashCode and toString below cover
 * only this class's four fields, not the base ones.
 */
class ReviewSuggestionsResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("isWithSearch")
    val allowSearch: Boolean? = null

    @SerializedName("commentProblemType")
    val comment: Comment? = null

    @SerializedName("items")
    val items: List<ReviewProblemDto>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewSuggestionsResponse) return false
        if (title != other.title) return false
        if (allowSearch != other.allowSearch) return false
        if (comment != other.comment) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31 and null counting as 0, so a response with
        // all four fields null hashes to 0.
        var result = title?.hashCode() ?: 0
        result = result * 31 + (allowSearch?.hashCode() ?: 0)
        result = result * 31 + (comment?.hashCode() ?: 0)
        result = result * 31 + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ReviewSuggestionsResponse(title=$title, allowSearch=$allowSearch, comment=$comment, items=$items)"

    /**
     * The JSON object under commentProblemType; the mapper reads problemTypeId and format, while
     * the private comment text still takes part in equals, hashCode and toString.
     */
    class Comment {
        @SerializedName("problemTypeId")
        val problemTypeId: String? = null

        @SerializedName("comment")
        private val comment: String? = null

        @SerializedName("format")
        val format: ReviewProblemDto.Format? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Comment) return false
            if (problemTypeId != other.problemTypeId) return false
            if (comment != other.comment) return false
            if (format != other.format) return false
            return true
        }

        override fun hashCode(): Int {
            var result = problemTypeId?.hashCode() ?: 0
            result = result * 31 + (comment?.hashCode() ?: 0)
            result = result * 31 + (format?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Comment(problemTypeId=$problemTypeId, comment=$comment, format=$format)"
    }
}
