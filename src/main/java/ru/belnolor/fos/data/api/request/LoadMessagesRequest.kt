/*
 * Body of the messages POST in ChatApi, with every field optional and null by default so that
 * callers set only the filters they need.
 */
package ru.belnolor.fos.data.api.request

import com.google.gson.annotations.SerializedName

internal data class LoadMessagesRequest(
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("fields")
    val fields: List<RequestField>? = null,
    @SerializedName("fromCreatedAt")
    val fromCreatedAt: String? = null,
    @SerializedName("loadDirection")
    val loadDirection: LoadDirection? = null,
    @SerializedName("ids")
    val ids: List<String>? = null,
    @SerializedName("postOrder")
    val postOrder: Order? = null,
)
