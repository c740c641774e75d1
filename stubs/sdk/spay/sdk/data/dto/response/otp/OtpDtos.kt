// Stand-in for the SberPay SDK's OTP response DTOs (spay.sdk.data.dto.response.otp).
package spay.sdk.data.dto.response.otp

class CreateOtpSdkResponseBodyDto

class ConfirmOtpResponseBodyDto
