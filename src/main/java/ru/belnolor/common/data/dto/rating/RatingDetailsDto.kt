/*
 * Gson-mapped details of a rating item, holding requirements, discount texts, extra statistics, a
 * current value, progress steps, an action and a text. Every field is nullable, so a key absent
 * from the JSON leaves it null.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName

/**
 * The JSON key detailsType is read into type and items into progressItems, so these Kotlin names
 * differ from the wire names.
 */
data class RatingDetailsDto(
    @SerializedName("detailsType") val type: String?,
    @SerializedName("requirements") val requirements: List<RatingRequirementDto>?,
    @SerializedName("discountValueText") val discountValueText: String?,
    @SerializedName("discountName") val discountName: String?,
    @SerializedName("additionalStatistics") val additionalStatistics: List<RatingTopicDto>?,
    @SerializedName("currentValue") val currentValue: Float?,
    @SerializedName("items") val progressItems: List<ProgressItem>?,
    @SerializedName("action") val action: RatingActionDto?,
    @SerializedName("text") val text: String?
) {

    companion object

    /**
     * One progress step: result and condition texts, a numeric conditionValue and an integer
     * position, all optional.
     */
    data class ProgressItem(
        @SerializedName("result") val result: String?,
        @SerializedName("condition") val condition: String?,
        @SerializedName("conditionValue") val conditionValue: Float?,
        @SerializedName("position") val position: Int?
    )

}
