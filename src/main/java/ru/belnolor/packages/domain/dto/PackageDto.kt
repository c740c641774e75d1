package ru.belnolor.packages.domain.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.CostDto

/** A minutes package as the server sells it. */
data class PackageDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("durationDays") val durationDays: Int,
    @SerializedName("minutesLimit") val minutesLimit: Int,
    @SerializedName("isUnlimited") val isUnlimited: Boolean,
    @SerializedName("price") val price: CostDto?,
    @SerializedName("discountPrice") val discountPrice: CostDto?,
    @SerializedName("fullPrice") val fullPrice: CostDto?,
    @SerializedName("sortOrder") val sortOrder: Int,
    @SerializedName("monthlyPrice") val monthlyPrice: CostDto?,
    @SerializedName("monthlyDiscountPrice") val monthlyDiscountPrice: CostDto?,
    @SerializedName("colorHex") val colorHex: String?,
)
