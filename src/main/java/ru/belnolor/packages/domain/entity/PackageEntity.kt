/*
 * Package on sale with display-ready strings, carrying its serialized DTO so it can be passed on
 * as navigation params.
 */
package ru.belnolor.packages.domain.entity

import ru.belnolor.core.navigation.SerializedField

/** A package on sale; prices are formatted for display. */
data class PackageEntity(
    val idPackage: String,
    val name: String,
    val description: String,
    val durationDays: Int,
    val minutesLimit: Int,
    val isUnlimited: Boolean,
    val price: String,
    val discountPrice: String,
    val fullPrice: String,
    val sortOrder: Int,
    val monthlyPrice: String,
    val monthlyDiscountPrice: String,
    val colorHex: String,
    val packageDto: SerializedField,
) {
    /**
     * Alias of idPackage, kept so both names read the same value.
     */
    val id: String get() = idPackage
}
