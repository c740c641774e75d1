/*
 * Gson shape of a bought package; when a field is absent Gson leaves the JVM default, so the
 * numbers come out 0, the flag false and the package and strings null.
 */
package ru.belnolor.packages.domain.dto

import com.google.gson.annotations.SerializedName

data class ClientPackageDto(
    @SerializedName("package") val packageDto: PackageDto?,
    @SerializedName("minutesTotal") val minutesTotal: Int,
    @SerializedName("minutesLeft") val minutesLeft: Int,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("autoProlong") val autoProlong: Boolean,
    @SerializedName("price") val price: String?,
)
