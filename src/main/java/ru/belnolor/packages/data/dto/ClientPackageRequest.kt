/*
 * Gson request body naming a package to buy, with auto-prolong off unless set.
 */
package ru.belnolor.packages.data.dto

import com.google.gson.annotations.SerializedName

internal data class ClientPackageRequest(
    @SerializedName("packageId")
    val packageId: String,
    @SerializedName("autoProlong")
    val autoProlong: Boolean = false,
)
