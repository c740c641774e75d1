/*
 * Data held by a filled special-address card; discount may be null.
 */
package ru.belnolor.address.presentation.common.data

import ru.belnolor.address.domain.entity.FavoriteType

data class SpecialAddressPayload(
    val id: String,
    val type: FavoriteType,
    val primary: String,
    val label: String,
    val discount: String?
)
