/*
 * Gson fills this PayloadErrorResponse subclass from a reply, reading an ActionDto under the JSON
 * key story into actionStory; equality, hashing and printing use that one field only.
 */
package ru.belnolor.settings.data.dto.profile

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class ProfileDeleteResponse : PayloadErrorResponse() {

    @SerializedName(KEY_STORY)
    val actionStory: ActionDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileDeleteResponse) return false
        if (actionStory != other.actionStory) return false
        return true
    }

    /**
     * A reply without the story key leaves the field null, which hashes to 0.
     */
    override fun hashCode(): Int = actionStory?.hashCode() ?: 0

    override fun toString(): String = "ProfileDeleteResponse(actionStory=$actionStory)"

    companion object {
        private const val KEY_STORY = "story"
    }
}
