/*
 * Gson model of a review category where every field is nullable with a null default, and the JSON
 * key problemTypes fills problems.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName

data class ReviewCategoryDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("side") val side: String? = null,
    @SerializedName("problemTypes") val problems: List<ReviewProblemDto>? = null,
) {
    companion object
}
