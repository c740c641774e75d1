/*
 * Base response type for rating payloads. It adds nullable about and faq blocks on top of the
 * error fields it inherits from PayloadErrorResponse.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.faq.FaqDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

open class ProfileRatingDto : PayloadErrorResponse() {

    @SerializedName("about")
    val about: ProfileRatingAboutDto? = null

    @SerializedName("faq")
    val faq: FaqDto? = null

}
