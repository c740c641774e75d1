/*
 * Gson extra subtitle made of text, an icon link and an action. Each field may be null.
 */
package ru.belnolor.common.data.dto.list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

data class AdditionalSubtitleDto(
    @SerializedName("text") val text: String?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?,
    @SerializedName("action") val action: ActionDto?,
)
