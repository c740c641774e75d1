/*
 * Response body for sending a liveness result; it adds nothing to BaseResponse.
 */
package ru.belnolor.kyc.data.dto

import ru.belnolor.common.data.dto.response.BaseResponse

class LivenessSendResultResponseDto protected constructor() : BaseResponse(false, null, null, null) {

}
