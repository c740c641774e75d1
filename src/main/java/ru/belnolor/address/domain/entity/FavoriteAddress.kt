/*
 * A favourite address with its kind, label and point; when discountAmount is not given, it takes
 * the value of discountPercent.
 */
package ru.belnolor.address.domain.entity

import java.io.Serializable

data class FavoriteAddress(
    val id: String,
    val type: FavoriteType,
    val label: String,
    val address: Address,
    val discountPercent: String? = null,
    val discountAmount: String? = discountPercent,
) : Serializable
