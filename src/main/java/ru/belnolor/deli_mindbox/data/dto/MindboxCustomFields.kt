/*
 * Gson model for customer custom fields; the nullable language is serialized under the key
 * "language".
 */
package ru.belnolor.deli_mindbox.data.dto

import com.google.gson.annotations.SerializedName

data class MindboxCustomFields(
    @SerializedName("language")
    val language: String?
)
