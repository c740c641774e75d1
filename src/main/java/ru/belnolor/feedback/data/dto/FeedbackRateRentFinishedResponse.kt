/*
 * Gson-mapped reply for the rent-finished rating form: a title, rating levels that each list
 * categories of selectable options, settings for the comment field, and a button. Any key missing
 * from the JSON leaves its field null. Every class here compares and hashes by its declared fields
 * only. Lists compare element by element, so the nested equals methods decide whether two
 * responses match.
 */
package ru.belnolor.feedback.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class FeedbackRateRentFinishedResponse : PayloadErrorResponse() {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("ratings")
    var ratings: List<RatingDto>? = null

    @SerializedName("comment")
    var comment: CommentDto? = null

    @SerializedName("button")
    var button: ButtonItemDto? = null

    /**
     * Inherited PayloadErrorResponse state does not take part in this comparison.
     */
    override fun equals(other: Any?) =
        this === other || (other is FeedbackRateRentFinishedResponse &&
            title == other.title &&
            ratings == other.ratings &&
            comment == other.comment &&
            button == other.button)

    /**
     * Kotlin's nullable hashCode gives 0 for null, so a response with all four fields null hashes
     * to 0. The fields are vars, so changing one after the object is put in a hash set or map
     * breaks lookups.
     */
    override fun hashCode() =
        ((title.hashCode() * 31 +
        ratings.hashCode()) * 31 +
        comment.hashCode()) * 31 +
        button.hashCode()

    override fun toString() = "FeedbackRateRentFinishedResponse(" +
        "title=$title, ratings=$ratings, comment=$comment, button=$button)"

    class CommentDto {

        @SerializedName("placeholder")
        var placeholder: String? = null

        @SerializedName("maxLength")
        var maxLength: Int? = null

        override fun equals(other: Any?) =
            this === other || (other is CommentDto &&
                placeholder == other.placeholder &&
                maxLength == other.maxLength)

        /**
         * Example: placeholder "a" hashes to 97 and maxLength 5 to 5, giving 97 * 31 + 5 = 3012.
         */
        override fun hashCode() = placeholder.hashCode() * 31 + maxLength.hashCode()

        override fun toString() = "CommentDto(placeholder=$placeholder, maxLength=$maxLength)"
    }

    /**
     * value is the rating level, and categories are the option groups shown for that level.
     */
    class RatingDto {

        @SerializedName("value")
        var value: Int? = null

        @SerializedName("categories")
        var categories: List<CategoryDto>? = null

        override fun equals(other: Any?) =
            this === other || (other is RatingDto &&
                value == other.value &&
                categories == other.categories)

        /**
         * A null value or a null categories list each contributes 0 to the hash.
         */
        override fun hashCode() = value.hashCode() * 31 + categories.hashCode()

        override fun toString() = "RatingDto(value=$value, categories=$categories)"
    }

    class CategoryDto {

        @SerializedName("id")
        var id: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("options")
        var options: List<OptionDto>? = null

        override fun equals(other: Any?) =
            this === other || (other is CategoryDto &&
                id == other.id &&
                title == other.title &&
                options == other.options)

        /**
         * Same 31-multiplier chaining as the other classes, applied in the order id, title,
         * options.
         */
        override fun hashCode() = (id.hashCode() * 31 + title.hashCode()) * 31 + options.hashCode()

        override fun toString() = "CategoryDto(id=$id, title=$title, options=$options)"
    }

    class OptionDto {

        @SerializedName("id")
        var id: String? = null

        @SerializedName("title")
        var title: String? = null

        override fun equals(other: Any?) =
            this === other || (other is OptionDto &&
                id == other.id &&
                title == other.title)

        override fun hashCode() = id.hashCode() * 31 + title.hashCode()

        override fun toString() = "OptionDto(id=$id, title=$title)"
    }
}
