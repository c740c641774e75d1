/*
 * Gson wrapper for the stories response; equality, hashing and text form use only the stories list
 * and ignore the base response fields.
 */
package ru.belnolor.tutorial.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class StoriesResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("stories")
    lateinit var stories: List<StoryDto>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoriesResponse) return false

        if (stories != other.stories) return false

        return true
    }

    override fun hashCode(): Int {
        return stories.hashCode()
    }

    override fun toString(): String {
        return "StoriesResponse(stories=$stories)"
    }
}
