/*
 * Gson maps a server reply into this response class, whose only own field is an optional error
 * object carrying a type, a text and a remaining-seconds count. The nested ErrorDto is reached
 * only through the outer error field. Both classes define value equality over their own fields, so
 * two parsed replies compare by content.
 */
package ru.belnolor.settings.data.dto.email

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Only subclasses or reflection can call the no-argument constructor; equals and hashCode below
 * compare error alone and ignore any state held by BaseResponse.
 */
class ChangeEmailResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName(KEY_ERROR)
    val error: ErrorDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeEmailResponse) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "ChangeEmailResponse(error=$error)"

    class ErrorDto {

        @SerializedName(KEY_TYPE)
        val type: String? = null

        @SerializedName(KEY_TEXT)
        val text: String? = null

        @SerializedName(KEY_REMAINING_SECONDS)
        val remainingSeconds: Int? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorDto) return false
            if (type != other.type) return false
            if (text != other.text) return false
            if (remainingSeconds != other.remainingSeconds) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = result * 31 + (text?.hashCode() ?: 0)
            // Each null field adds 0 before the multiply: with type and text null and
            // remainingSeconds 5, the hash goes 0, then 0*31+0 = 0, then 0*31+5 = 5.
            result = result * 31 + (remainingSeconds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ErrorDto(type=$type, text=$text, remainingSeconds=$remainingSeconds)"

        companion object {
            private const val KEY_TYPE = "type"
            private const val KEY_TEXT = "text"
            private const val KEY_REMAINING_SECONDS = "remainingSeconds"
        }
    }

    companion object {
        private const val KEY_ERROR = "error"
    }
}
