/*
 * Gson body sending the entered value under JSON key "inn".
 */
package ru.belnolor.b2b.data.dto

import com.google.gson.annotations.SerializedName

data class B2bRequestFormDto(
    @SerializedName("inn")
    val inn: String
)
