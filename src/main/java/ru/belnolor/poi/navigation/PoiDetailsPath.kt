/*
 * Navigation targets for the details screen; Exit leaves it.
 */
package ru.belnolor.poi.navigation

sealed class PoiDetailsPath {
    object Exit : PoiDetailsPath()
}
