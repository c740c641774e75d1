/*
 * Gson reads this response's single field from the "dialog" key. Equality, hashing and text form
 * depend only on that dialog, not on inherited BaseResponse state, and a null dialog hashes to 0.
 */
package ru.belnolor.settings.data.dto.update

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class UpdateAppResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("dialog")
    var dialog: UpdateAppDialogDto? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpdateAppResponse) {
            return false
        }

        if (dialog != other.dialog) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return dialog.hashCode()
    }

    override fun toString(): String {
        return "UpdateAppResponse(dialog=$dialog)"
    }
}
