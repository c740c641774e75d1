/*
 * Gson body carrying the auto-choose-car flag under the key autoChooseCarEnabled.
 */
package ru.belnolor.search.data.dto

import com.google.gson.annotations.SerializedName

data class AutoChooseChangeRequest(
    @SerializedName("autoChooseCarEnabled")
    val autoChooseCarEnabled: Boolean
)
