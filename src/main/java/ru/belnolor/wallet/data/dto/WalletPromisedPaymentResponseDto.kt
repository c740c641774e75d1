/*
 * Gson model of the promised payment offer: image, title, subtitle, content modules and one
 * button, each left null when the reply omits it.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

class WalletPromisedPaymentResponseDto protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("imageUrl")
    val imageUrl: IconUrl? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    /**
     * modules uses the shared TypedModuleDto shape; a missing list stays null, while an empty one
     * parses as empty.
     */
    @SerializedName("modules")
    val modules: List<TypedModuleDto>? = null

    @SerializedName("button")
    val button: ButtonItemDto? = null
}
