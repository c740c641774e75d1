// Stand-in for the SberPay SDK's gateway response models (spay.sdk.domain.model.response) that
// spay.checkout stores: the result wrapper, the session id, the order screen data and the BNPL plan.
package spay.sdk.domain.model.response

sealed class ContentResponse<out T> {
    data class Success<out T>(val data: T) : ContentResponse<T>()
    data class Failure(val error: ErrorEntity) : ContentResponse<Nothing>()
}

data class SessionIdResponseBody(val sessionId: String?)

class OrderScreenDataResponse

class PartsPaymentPlanBnplResponseBody

/** The SDK's remote config; spay.checkout reads it through SdkConfigSource. */
data class SPaySdkConfig(val localization: Localization, val images: Images) {
    /** Texts the gateway sends for the SDK's screens. */
    data class Localization(val payError: String?, val enableSPay: String?, val userProfileInfo: String?)

    data class Images(val logoIcon: String?)
}
