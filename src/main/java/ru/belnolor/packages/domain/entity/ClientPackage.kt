package ru.belnolor.packages.domain.entity

import java.util.Date

/**
 * The minutes package the user has bought.
 */
data class ClientPackage(
    val idPackage: PackageEntity,
    val minutesTotal: Int,
    val minutesLeft: Int,
    val startDate: Date,
    val endDate: Date,
    val autoProlong: Boolean,
    val price: String?,
) {
    /** What is left of the package, in seconds. */
    val packageEntity: PackageEntity get() = idPackage
    val remainingSeconds: Long get() = minutesLeft * 60L
}
