// Stand-in for the SberPay SDK's gateway error body (spay.sdk.data.dto.response.SPayErrorDto) and its
// helper that picks the fraud-monitoring verdict out of it.
package spay.sdk.data.dto.response

import spay.sdk.data.dto.response.paymentToken.FraudMonCheckResultResponseBodyDto

data class SPayErrorDto(
    val errorCode: String?,
    val description: String?,
    val fraudMonCheckResult: FraudMonCheckResultResponseBodyDto?,
)

fun findOutCurrentVerdict(error: SPayErrorDto): FraudMonCheckResultResponseBodyDto? = error.fraudMonCheckResult
