/*
 * Gson body sending the flag under JSON key "isB2b".
 */
package ru.belnolor.b2b.data.dto

import com.google.gson.annotations.SerializedName

data class B2bChangeRequest(
    @SerializedName("isB2b")
    val isB2b: Boolean
)
