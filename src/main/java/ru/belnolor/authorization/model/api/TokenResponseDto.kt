/*
 * The login response: Gson fills token from the accessToken field, on top of BaseResponse.
 */
package ru.belnolor.authorization.model.api

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class TokenResponseDto(
    @SerializedName("accessToken")
    val token: String,
) : BaseResponse()
