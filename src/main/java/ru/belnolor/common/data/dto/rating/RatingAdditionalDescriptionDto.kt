/*
 * Gson-mapped additional description: a type, a title, a description and a discount range, all
 * read from JSON as nullable strings.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName

data class RatingAdditionalDescriptionDto(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("discountFrom") val discountFrom: String?,
    @SerializedName("discountTo") val discountTo: String?
) {

    /**
     * Declared empty so that extension functions can be attached to the companion.
     */
    companion object

}
