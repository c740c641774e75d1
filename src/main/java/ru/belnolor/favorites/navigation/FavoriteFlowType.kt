/*
 * Serializable flow choice: Default, or AddressOnly carrying a FavoriteType; the host view model
 * picks its first screen from this.
 */
package ru.belnolor.favorites.navigation

import java.io.Serializable
import ru.belnolor.address.domain.entity.FavoriteType

sealed class FavoriteFlowType : Serializable {
    object Default : FavoriteFlowType()
    data class AddressOnly(val type: FavoriteType) : FavoriteFlowType()
}
