/*
 * Request body that reports a rating for a finished rent. The rent id, rating, chosen option ids,
 * optional comment and source go out under the keys set by SerializedName. The fields are private,
 * so Gson reads them through reflection and Kotlin code cannot read them back; equality and
 * hashing are the only way to compare requests.
 */
package ru.belnolor.feedback.data.dto

import com.google.gson.annotations.SerializedName

class FeedbackRateRentRequest(

    @SerializedName("rentId")
    private val rentId: Int,

    @SerializedName("rating")
    private val rating: Int,

    @SerializedName("options")
    private val options: List<String>?,

    @SerializedName("comment")
    private val comment: String?,

    @SerializedName("source")
    private val source: String
) {

    override fun equals(other: Any?): Boolean =
        this === other || (
            other is FeedbackRateRentRequest &&
                rentId == other.rentId &&
                rating == other.rating &&
                options == other.options &&
                comment == other.comment &&
                source == other.source
        )

    /**
     * Example: with rentId 1, rating 5 and every other field hashing to 0, the result is
     * ((1*31+5)*31*31)*31 = 1072476.
     */
    override fun hashCode(): Int =
        (((rentId.hashCode() * 31 +
        rating.hashCode()) * 31 +
        options.hashCode()) * 31 +
        comment.hashCode()) * 31 +
        source.hashCode()

    override fun toString(): String =
        "FeedbackRateRentRequest(rentId=$rentId, rating=$rating," +
            " options=$options, comment=$comment, source=$source)"
}
