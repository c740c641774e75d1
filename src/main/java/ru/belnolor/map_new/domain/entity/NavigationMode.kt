/*
 * Navigation is either off, or on and carrying the user's coordinates.
 */
package ru.belnolor.map_new.domain.entity

import ru.belnolor.deli_dgis.data.DGisCoordinates

sealed class NavigationMode  {
    object Disabled : NavigationMode()
    data class Enabled(val userLocation: DGisCoordinates) : NavigationMode()
}
