/*
 * Outcome of a payment-token request: success carries the response body, and the two error
 * variants each carry the ErrorEntity.
 */
package spay.checkout

import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

sealed class PaymentTokenResult {
    data class Success(val paymentTokenResponseBody: PaymentTokenResponseBody) : PaymentTokenResult()

    data class Error(val sPayApiError: ErrorEntity) : PaymentTokenResult()

    data class ErrorWithBnplEnabled(val sPayApiError: ErrorEntity) : PaymentTokenResult()
}
