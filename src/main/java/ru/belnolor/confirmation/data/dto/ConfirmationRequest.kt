/*
 * Gson request body for a confirmation call. Each field is nullable and bound to the JSON key in
 * its SerializedName, so additionalParams goes out as "params". confirmationData is a raw
 * JsonElement sent as whatever JSON it holds.
 */
package ru.belnolor.confirmation.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ConfirmationRequest(
    @SerializedName("tariffId") val tariffId: String?,
    @SerializedName("carId") val carId: String?,
    @SerializedName("insuranceOptions") val insuranceOptions: List<String>?,
    @SerializedName("confirmationData") val confirmationData: JsonElement?,
    @SerializedName("source") val source: String?,
    @SerializedName("params") val additionalParams: ConfirmationParamsDto?
) {

    data class ConfirmationParamsDto(
        @SerializedName("paymentMethodType") val paymentMethodType: String?,
        @SerializedName("bookingPackageId") val bookingPackageId: String?,
        @SerializedName("enableBonusUsage") val enableBonusUsage: Boolean?,
    )
}
