package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A server-driven UI module; the JSON field "type" selects the subtype (see the items adapter
 * factory).
 */
abstract class TypedModuleDto {
    @SerializedName("id")
    val id: String? = null
}
