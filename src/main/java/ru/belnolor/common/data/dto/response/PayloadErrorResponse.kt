/*
 * Error response with a typed error from "payload"; its protected constructor sets every base
 * field to false or null.
 */
package ru.belnolor.common.data.dto.response

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedErrorDto

open class PayloadErrorResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("payload")
    val error: TypedErrorDto? = null
}
