/*
 * Gson model of a customer; every field defaults to null, so callers set only what they need, and
 * Gson by default leaves null fields out of the JSON.
 */
package ru.belnolor.deli_mindbox.data.dto

import com.google.gson.annotations.SerializedName

data class MindboxCustomer(

    @SerializedName("ids")
    val ids: Map<String, String>? = null,

    @SerializedName("mobilePhone")
    val mobilePhone: String? = null,

    @SerializedName("timezone")
    val timezone: String? = null,

    @SerializedName("customFields")
    val customFields: MindboxCustomFields? = null
)
