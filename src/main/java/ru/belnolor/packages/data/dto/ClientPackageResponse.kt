/*
 * Holds the client package returned by the server, which Gson fills through the field annotation;
 * equality, hash and text use only that package and ignore the inherited base fields.
 */
package ru.belnolor.packages.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.packages.domain.dto.ClientPackageDto

class ClientPackageResponse protected constructor() : BaseResponse(false, null, null, null) {
    @field:SerializedName("clientPackage")
    lateinit var clientPackage: ClientPackageDto
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientPackageResponse) return false
        return clientPackage == other.clientPackage
    }

    /**
     * If Gson never set the package, this throws UninitializedPropertyAccessException, as do
     * equals and toString.
     */
    override fun hashCode(): Int = clientPackage.hashCode()

    override fun toString(): String = "ClientPackageResponse(clientPackage=$clientPackage)"
}
