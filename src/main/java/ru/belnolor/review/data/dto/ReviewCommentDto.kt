/*
 * Gson model of one comment, tied to a problem through problemId.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other review DTOs here, no parameter has a default, so Kotlin callers must pass all
 * seven values, even when they are null.
 */
data class ReviewCommentDto(
    @SerializedName("problemId") val problemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("data") val data: String?,
    @SerializedName("isFromSuggestions") val isFromSuggestions: Boolean?,
    @SerializedName("order") val order: Long?,
    @SerializedName("method") val method: String?,
    @SerializedName("uploaded") val uploaded: Boolean?,
) {
    companion object
}
