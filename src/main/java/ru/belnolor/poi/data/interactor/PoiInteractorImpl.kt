/*
 * Fetches point-of-interest data through PoiApi and converts each response into domain entities
 * with PoiDtoMapper. Marking a POI viewed and loading its details pass any API or mapping failure
 * to the caller, while loading the map list turns failures into an empty list.
 */
package ru.belnolor.poi.data.interactor

import ru.belnolor.poi.data.api.PoiApi
import ru.belnolor.poi.data.mapper.PoiDtoMapper
import ru.belnolor.poi.domain.entity.PoiDetails
import ru.belnolor.poi.domain.entity.PoiMapItem
import ru.belnolor.poi.domain.entity.PoiViewedInfo
import ru.belnolor.poi.domain.interactor.PoiInteractor
import kotlin.coroutines.cancellation.CancellationException

internal class PoiInteractorImpl(
    private val api: PoiApi,
    private val poiDtoMapper: PoiDtoMapper
) : PoiInteractor {

    override suspend fun markPoiViewedById(poiId: String): PoiViewedInfo {
        return api.markPoiViewedById(poiId)
            .let(poiDtoMapper::mapViewedInfo)
    }

    override suspend fun getPoiById(poiId: String): PoiDetails {
        return api.getPoiById(poiId)
            .let(poiDtoMapper::mapDetails)
    }

    override suspend fun getMapPois(): List<PoiMapItem> {
        return try {
            api.getMapPois().let(poiDtoMapper::mapPois)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emptyList()
        }
    }

}
