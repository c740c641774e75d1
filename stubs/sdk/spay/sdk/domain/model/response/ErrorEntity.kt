// Stand-in for the SberPay SDK's domain error type (spay.sdk.domain.model.response.ErrorEntity),
// with the cases spay.checkout maps gateway and network failures to.
package spay.sdk.domain.model.response

import spay.sdk.domain.model.FraudMonInfo

sealed class ErrorEntity {
    data object NoInternet : ErrorEntity()
    data object TimeOut : ErrorEntity()
    data object Unauthorized : ErrorEntity()
    data object NotFound : ErrorEntity()
    data object ServiceUnavailable : ErrorEntity()
    data object UnknownApiResult : ErrorEntity()
    data object DoubleOtpCall : ErrorEntity()
    data object Unknown : ErrorEntity()
    data class BadRequest(val code: String?, val description: String?, val verdict: FraudMonInfo?) : ErrorEntity()
    data class ApiError(val code: String, val description: String) : ErrorEntity()
}
