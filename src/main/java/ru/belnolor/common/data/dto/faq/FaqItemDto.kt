/*
 * Gson FAQ entry made of an id plus question and answer texts, all nullable.
 */
package ru.belnolor.common.data.dto.faq

import com.google.gson.annotations.SerializedName

data class FaqItemDto(
    @SerializedName("id") val id: String?,
    @SerializedName("question") val question: String?,
    @SerializedName("answer") val answer: String?,
)
