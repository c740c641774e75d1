/*
 * Gson request body that reports problems for one rent; each problem names its type, and its
 * comment and photos are optional and may be null.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName

data class ReviewSendProblemsBody(
    @SerializedName("rentId") val rentId: String,
    @SerializedName("problems") val problems: List<Problem>
) {
    data class Problem(
        @SerializedName("problemTypeId") val problemTypeId: String,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("photos") val photos: List<String>? = null
    )
}
