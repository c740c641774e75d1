/*
 * Gson-mapped rating goal that combines an icon, a title and subtitle, nested details, a show-more
 * block, an additional description and a Progress with integer bounds.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * The JSON key type is read into id, not into a property named type.
 */
data class RatingGoalDto(
    @SerializedName("type") val id: String?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("details") val details: RatingDetailsDto?,
    @SerializedName("showMore") val showMore: RatingMoreDto?,
    @SerializedName("additionalDescription") val additionalDescription: RatingAdditionalDescriptionDto?,
    @SerializedName("progress") val progress: Progress?
) {

    /**
     * Minimum, maximum and current are separate nullable ints, and no range between them is
     * enforced here.
     */
    data class Progress(
        @SerializedName("type") val type: String?,
        @SerializedName("minimum") val minimum: Int?,
        @SerializedName("maximum") val maximum: Int?,
        @SerializedName("current") val current: Int?
    ) {

        companion object

    }

}
