/*
 * Holds the package list returned by the server as Gson fills it; items stay null when the field
 * is absent, and equality, hash and text compare only items, with null hashing to 0.
 */
package ru.belnolor.packages.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.packages.domain.dto.PackageDto

class PackagesResponse protected constructor() : BaseResponse(false, null, null, null) {
    @field:SerializedName("items")
    var items: List<PackageDto>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackagesResponse) return false
        return items == other.items
    }

    override fun hashCode(): Int = items?.hashCode() ?: 0

    override fun toString(): String = "PackagesResponse(items=$items)"
}
