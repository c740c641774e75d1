/*
 * Rejects only a BaseResponse whose isSuccess is false; null and any other type count as valid.
 */
package ru.belnolor.common.data.network

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.ResponseValidator

class BaseResponseValidator : ResponseValidator {

    override fun isValid(response: Any?) = (response as? BaseResponse)?.isSuccess ?: true
}
