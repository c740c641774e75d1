/*
 * Signals through invalidate that the map's points should be reloaded.
 */
package ru.belnolor.poi.domain.interactor

interface PoiInvalidationTrigger {
    fun invalidate()
}
