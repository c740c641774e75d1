/*
 * Gson model of a server error body; any key absent from the JSON leaves its field at the initial
 * value.
 */
package ru.belnolor.deli_file_loader.data

import com.google.gson.annotations.SerializedName

open class PayloadErrorResponse {

    @SerializedName(value = "errorCodes")
    private var errorCodes: List<Int>? = null

    @SerializedName(value = "errorMessages")
    private var errorMessages: List<String>? = null

    @SerializedName(value = "success")
    private var isSuccess: Boolean = false

}
