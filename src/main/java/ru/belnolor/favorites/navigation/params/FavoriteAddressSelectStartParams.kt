/*
 * Address select start params that also hold the favorite type and source string; the base class
 * always receives false as its third argument.
 */
package ru.belnolor.favorites.navigation.params

import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

data class FavoriteAddressSelectStartParams(
    val type: FavoriteType,
    val source: String,
    override val initialMapPosition: AddressSelectStartParams.MapPosition,
    override val innerSearchParams: AddressSearchStartParams
) : AddressSelectStartParams(initialMapPosition, innerSearchParams, false)
