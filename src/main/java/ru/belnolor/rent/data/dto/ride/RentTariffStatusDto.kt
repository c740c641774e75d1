/*
 * Gson shape of a ride or park stage's tariff status: a style name, texts, details, stats and
 * extra info rows. Its domain form is RentTariff, where the style string becomes an enum.
 */
package ru.belnolor.rent.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.DetailsDto

data class RentTariffStatusDto(
    @SerializedName("style") val style: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("details") val details: DetailsDto?,
    @SerializedName("stats") val stats: List<Stats>?,
    @SerializedName("additionalInfo") val additionalInfo: List<AdditionalInfo>?,
) {
    /**
     * items is a nested list, an outer list of inner lists of value and currency pairs.
     */
    data class Stats(
        @SerializedName("info") val info: String?,
        @SerializedName("items") val items: List<List<StatItem>>?,
    )

    data class StatItem(
        @SerializedName("value") val value: String?,
        @SerializedName("currency") val currency: String?,
    )

    data class AdditionalInfo(
        @SerializedName("title") val title: String?,
        @SerializedName("value") val value: String?,
    )
}
