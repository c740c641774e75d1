/*
 * Passes four paddings to the map helper in left, top, right, bottom order, and by default only
 * the top is set, to Spaces.space24.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.DGisMapHelper

/**
 * Sets padding of the map
 */
internal class SetPaddingCommand(
    private val left: Int = 0,
    private val top: Int = Spaces.space24,
    private val right: Int = 0,
    private val bottom: Int = 0,
) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) {
        map.updateMapPadding(left, top, right, bottom)
    }
}
