/*
 * Activation response body that adds an optional toast notification to what it inherits from
 * PayloadErrorResponse.
 */
package ru.belnolor.promocode.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

class PromocodeActivationResponse : PayloadErrorResponse() {

    @SerializedName("notification")
    var notification: ToastNotificationDto? = null
        /**
         * Gson fills this by writing the field reflectively; other code can read it but not
         * reassign it.
         */
        private set

    /**
     * Equality and hash use only notification, so responses that differ only in inherited fields
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromocodeActivationResponse) return false

        if (notification != other.notification) return false

        return true
    }

    override fun hashCode(): Int {
        return notification?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PromocodeActivationResponse(notification=$notification)"
    }
}
