/*
 * Gson-mapped reply to a payment method change. It carries an optional toast notification, which
 * is null when absent, on top of what PayloadErrorResponse declares.
 */
package ru.belnolor.bank_cards.data.dto.payment_methods

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

data class PaymentMethodChangeResponse(
    @SerializedName("notification")
    var notification: ToastNotificationDto? = null,
): PayloadErrorResponse()
