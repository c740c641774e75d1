/*
 * Response to fetching the problems of a rent stage, extending PayloadErrorResponse. Categories
 * arrive as a flat list. SideCategories and KnownDamages each wrap a title together with a list of
 * items.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class ReviewProblemsResponse(
    @SerializedName("allowPartialPhotos") val allowPartialPhotos: Boolean? = null,
    @SerializedName("categories") val categories: List<ReviewCategoryDto>? = null,
    @SerializedName("sideCategories") val sideCategories: SideCategories? = null,
    @SerializedName("knownProblems") val knownProblems: KnownDamages? = null,
    @SerializedName("rootProblemType") val rootProblemType: String? = null,
    @SerializedName("maxPhotos") val maxPhotos: Int? = null,
) : PayloadErrorResponse() {

    data class SideCategories(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<ReviewCategoryDto>? = null,
    )

    data class KnownDamages(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<ReviewKnownDamageDto>? = null,
    )
}
