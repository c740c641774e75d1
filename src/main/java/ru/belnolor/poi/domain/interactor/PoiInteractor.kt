/*
 * Suspending domain access to points of interest: mark one viewed, load one's details, load all
 * map points.
 */
package ru.belnolor.poi.domain.interactor

import ru.belnolor.poi.domain.entity.PoiDetails
import ru.belnolor.poi.domain.entity.PoiMapItem
import ru.belnolor.poi.domain.entity.PoiViewedInfo

interface PoiInteractor {
    suspend fun markPoiViewedById(poiId: String): PoiViewedInfo
    suspend fun getPoiById(poiId: String): PoiDetails
    suspend fun getMapPois(): List<PoiMapItem>
}
