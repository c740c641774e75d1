/*
 * Extends the payload error response with an optional toast read from the "notification" field.
 */
package ru.belnolor.common.data.dto.response

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

open class NotificationErrorResponse : PayloadErrorResponse() {

    @SerializedName("notification")
    val notification: ToastNotificationDto? = null
}
