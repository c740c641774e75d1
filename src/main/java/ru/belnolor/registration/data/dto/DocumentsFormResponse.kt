/*
 * Models the reply to the documents upload. Its only own field is an optional story reference.
 */
package ru.belnolor.registration.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class DocumentsFormResponse(

    @SerializedName("story")
    val story: StoryInfoDto? = null,

) : BaseResponse(false, null, null, null) {

    /**
     * Story reference: an id, a map of string placeholders and a list of tags. Any of these is
     * null when its key is absent.
     */
    data class StoryInfoDto(

        @SerializedName("storyId")
        val storyId: String? = null,

        @SerializedName("placeholders")
        val placeholders: Map<String, String>? = null,

        @SerializedName("tags")
        val tags: List<String>? = null,

    )
}
