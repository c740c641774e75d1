/*
 * Gson model of a header: text to copy with a success message, an icon, title, subtitle and
 * labels.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

data class HeaderAdditionalInfoDto(

    @SerializedName("textToCopy")
    var textToCopy: String?,

    @SerializedName("copySuccessText")
    var copySuccessText: String?,

    @SerializedName("iconUrl")
    var iconUrl: IconUrl?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("subtitle")
    var subTitle: String?,

    @SerializedName("labels")
    var labels: List<LabelDto>?

) {

    /**
     * Each label decodes from an object with only a title key.
     */
    data class LabelDto(
        @SerializedName("title")
        var title: String?
    )
}
