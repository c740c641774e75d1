package ru.belnolor.agreement.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A document: its title and its path on the API host.
 */
data class DocDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: String,
)
