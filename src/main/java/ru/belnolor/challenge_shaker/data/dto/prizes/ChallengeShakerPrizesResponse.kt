/*
 * Gson shape of the prizes page. An optional header carries titles and an about entry, followed by
 * a list of prize items and a placeholder with its own text and image. It extends BaseResponse, so
 * the common response fields come with it.
 */
package ru.belnolor.challenge_shaker.data.dto.prizes

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.entity.IconUrl

/**
 * The user's prizes page; every key may be absent.
 */
internal class ChallengeShakerPrizesResponse(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("items") val items: List<Item>? = null,
    @SerializedName("placeholder") val placeholder: Placeholder? = null,
) : BaseResponse() {

    class Header(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("about") val about: About? = null,
    ) {
        /**
         * The about entry pairs an icon with an action DTO, both optional.
         */
        class About(
            @SerializedName("iconUrl") val iconUrl: IconUrl? = null,
            @SerializedName("action") val action: ActionDto? = null,
        )
    }

    /**
     * status stays a raw string with no set of values enforced here. Every field, id included, may
     * be null, so readers must handle each one missing.
     */
    class Item(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("imageUrl") val imageUrl: IconUrl? = null,
        @SerializedName("status") val status: String? = null,
    )

    /**
     * Holds a description and image; either may be null.
     */
    class Placeholder(
        @SerializedName("description") val description: String? = null,
        @SerializedName("imageUrl") val imageUrl: IconUrl? = null,
    )
}
