package ru.belnolor.challenge_shaker.data.dto.modules

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.BackgroundDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

/**
 * The "promo" module: a won promo code with its picture and text.
 */
internal class PromoModuleDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("imageUrl") val imageUrl: IconUrl? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("background") val background: BackgroundDto? = null,
) : TypedModuleDto()
