/*
 * Turns the display of the user's location on the map on or off through the helper.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper

internal class SetLocationEnabledCommand(private val enabled: Boolean) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) = map.setMyLocationEnabled(enabled)
}
