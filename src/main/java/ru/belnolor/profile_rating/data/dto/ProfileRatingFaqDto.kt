/*
 * Gson model of a rating FAQ section: a title, a list of FAQ items and one button. All three are
 * declared non-nullable, unlike the other rating DTOs.
 */
package ru.belnolor.profile_rating.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.faq.FaqItemDto

data class ProfileRatingFaqDto(

    @SerializedName("title")
    val title: String,

    @SerializedName("items")
    val items: List<FaqItemDto>,

    @SerializedName("button")
    val button: ButtonItemDto
)
