// Stand-in for the SberPay SDK's gateway response DTOs (spay.sdk.data.dto.response) that
// spay.checkout's PaymentApi reads.
package spay.sdk.data.dto.response

class AuthResponseBodyDto

class PartsPaymentPlanBnplResponseBodyDto

class PaymentOrderResponseBodyDto

class PaymentPlanBnplResponseBodyDto

class PaymentTokenResponseBodyDto

class SessionIdResponseBodyDto
