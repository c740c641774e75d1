/*
 * Gson-deserialized description of the user's duplicate accounts: an image, a title, a subtitle
 * and a button list. Each field is nullable and has a private setter, so values are set only by
 * reflection during deserialization. Equality, hash code and string form use only these four
 * fields and ignore anything inherited from PayloadErrorResponse.
 */
package ru.belnolor.account_merge.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.network.entity.IconUrl

class AccountDuplicatesResponse : PayloadErrorResponse() {

    /**
     * The JSON key is imageUrl, while the property is named iconUrl.
     */
    @SerializedName("imageUrl")
    var iconUrl: IconUrl? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    @SerializedName("buttons")
    var buttons: List<ButtonItemDto>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountDuplicatesResponse) return false
        if (iconUrl != other.iconUrl) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (buttons != other.buttons) return false
        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a nullable receiver uses Kotlin's extension, which returns 0 for
        // null, so absent fields do not throw.
        var result = iconUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + buttons.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountDuplicatesResponse(iconUrl=$iconUrl, title=$title, subtitle=$subtitle, buttons=$buttons)"
    }
}
