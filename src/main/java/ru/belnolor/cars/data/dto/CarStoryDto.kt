/*
 * Carries one story record read from JSON: an id, a map from string to string for placeholders,
 * and a list of tags. Equality and hashing cover all three fields, and a null field counts only as
 * equal to another null.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

class CarStoryDto {

    @SerializedName("storyId")
    var storyId: String? = null
        private set

    @SerializedName("placeholders")
    var placeholders: Map<String, String>? = null
        private set

    @SerializedName("tags")
    var tags: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarStoryDto) return false

        if (storyId != other.storyId) return false
        if (placeholders != other.placeholders) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Combines the field hashes with the 31 multiplier, and a null field adds 0. With storyId "a"
     * and both other fields null, the result goes 97, then 3007, then 93217.
     */
    override fun hashCode(): Int {
        var result = storyId?.hashCode() ?: 0
        result = 31 * result + (placeholders?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarStoryDto(storyId=$storyId, placeholders=$placeholders, tags=$tags)"
    }
}
