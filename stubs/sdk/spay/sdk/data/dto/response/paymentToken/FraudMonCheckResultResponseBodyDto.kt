// Stand-in for the SberPay SDK's fraud-monitoring verdict DTO
// (spay.sdk.data.dto.response.paymentToken.FraudMonCheckResultResponseBodyDto).
package spay.sdk.data.dto.response.paymentToken

import spay.sdk.domain.model.FraudMonInfo

class FraudMonCheckResultResponseBodyDto {
    fun toModel(): FraudMonInfo = FraudMonInfo()
}
