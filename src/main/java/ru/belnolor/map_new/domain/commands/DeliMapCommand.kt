package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper

/**
 * Command applied to the map
 */
internal interface DeliMapCommand {
    /**
     * Execute command
     */
    fun apply(map: DGisMapHelper)

    /**
     * Whether this command can be replaced by [command]
     */
    fun isReplaceableBy(command: DeliMapCommand): Boolean = false
}
