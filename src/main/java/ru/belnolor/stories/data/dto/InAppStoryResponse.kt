/*
 * Gson DTO for the stories response, with nullable placeholders and tags; the base response is
 * always built with false and null values.
 */
package ru.belnolor.stories.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class InAppStoryResponse protected constructor(
    @SerializedName("placeholders")
    val placeholders: Map<String, String>?,
    @SerializedName("tags")
    val tags: List<String>?
) : BaseResponse(false, null, null, null)
