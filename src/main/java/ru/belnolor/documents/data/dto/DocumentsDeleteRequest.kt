/*
 * Gson request body for deleting documents: one nullable JSON element under the "params" key. Two
 * requests are equal when their params elements are equal.
 */
package ru.belnolor.documents.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class DocumentsDeleteRequest(
    @SerializedName("params") private val params: JsonElement?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsDeleteRequest) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        // Null params hash to 0, which keeps hashCode consistent with equals when both params are
        // null.
        return params?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DocumentsDeleteRequest(params=$params)"
    }
}
