/*
 * Reply to activate and cancel calls: an optional toast notification plus the error fields
 * inherited from PayloadErrorResponse.
 */
package ru.belnolor.account_subscriptions.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

internal data class SubscriptionStatusResponseDto(

    @SerializedName("notification")
    val notification: ToastNotificationDto? = null
) : PayloadErrorResponse()
