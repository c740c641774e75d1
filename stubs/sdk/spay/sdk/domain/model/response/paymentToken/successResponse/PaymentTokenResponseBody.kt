// Stand-in for the SberPay SDK's payment-token result
// (spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody).
package spay.sdk.domain.model.response.paymentToken.successResponse

class PaymentTokenResponseBody
