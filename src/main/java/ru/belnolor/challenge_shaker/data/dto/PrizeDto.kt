/*
 * Prize as two nullable strings, decoded by Gson from keys "type" and "value".
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName

internal data class PrizeDto(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: String? = null,
) {

    companion object
}
