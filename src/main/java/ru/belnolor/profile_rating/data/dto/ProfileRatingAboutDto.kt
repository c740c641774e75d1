/*
 * Gson model of the rating "about" block: an optional icon and an optional action, either of which
 * may be null.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.entity.IconUrl

data class ProfileRatingAboutDto(

    @SerializedName("iconUrl")
    val iconUrl: IconUrl?,

    @SerializedName("action")
    val action: ActionDto?
)
