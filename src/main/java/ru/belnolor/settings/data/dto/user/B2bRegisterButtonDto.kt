/*
 * Gson parses this button from the JSON keys "title" and "url". Two buttons are equal only when
 * both strings match, with null matching null.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName

class B2bRegisterButtonDto {

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is B2bRegisterButtonDto) {
            return false
        }

        if (title != other.title) {
            return false
        }
        if (url != other.url) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The title hash comes first, then 31 times it plus the url hash. Null parts count as 0,
        // so both null give 0.
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "B2bRegisterButtonDto(title=$title, url=$url)"
    }
}
