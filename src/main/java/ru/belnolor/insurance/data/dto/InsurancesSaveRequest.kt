/*
 * Gson request body for saving selections: each item's id with its selected flag, plus an optional
 * source.
 */
package ru.belnolor.insurance.data.dto

import com.google.gson.annotations.SerializedName

internal data class InsurancesSaveRequest(
    @SerializedName("items") val items: List<Item>,
    @SerializedName("source") val source: String?,
) {
    data class Item(
        @SerializedName("id") val id: String,
        @SerializedName("selected") val selected: Boolean,
    )
}
