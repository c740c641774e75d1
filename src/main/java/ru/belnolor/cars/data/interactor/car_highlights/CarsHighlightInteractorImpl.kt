/*
 * Fetches car highlights from the API for the current map camera and stores the latest result in
 * two places. One is a shared flow that observers collect; the other is an in-memory cache that
 * getHighlight and getAll read synchronously. updateHighlights is the only code here that writes
 * either one.
 */
package ru.belnolor.cars.data.interactor.car_highlights

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import ru.belnolor.cars.data.api.CarsApi
import ru.belnolor.cars.data.mapper.highlights.CarsHighlightDtoMapper
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache

internal class CarsHighlightInteractorImpl(
    private val api: CarsApi,
    private val dispatchers: DispatchersProvider,
    private val mapper: CarsHighlightDtoMapper,
    private val cameraObserver: CarsMapCameraObserver,
    private val highlightsFlow: MutableSharedFlow<Map<CarId, CarHighlight>>,
) : CarHighlightInteractor {

    private val cache = InMemoryCache<Map<CarId, CarHighlight>>()

    override fun observeHighlights(): Flow<Map<CarId, CarHighlight>?> = highlightsFlow

    /**
     * Runs on the default dispatcher. A missing camera position or visible area is passed to the
     * mapper as null instead of stopping the request. If the API call throws, the exception
     * reaches the caller and nothing is cached or emitted.
     */
    override suspend fun updateHighlights(carsById: Map<CarId, Car>) = withContext(dispatchers.defaultDispatcher) {
        val cameraPosition = cameraObserver.get()
        val area = cameraPosition?.visibleArea?.let { MapArea(it.northeast, it.southwest) }
        val request = mapper.createHighlightRequest(cameraObserver.get()?.position, area, carsById)
        val carsHighlightById = api.getCarsHighlight(request)

        val highlightsById = mapper.mapHighlights(carsById, carsHighlightById)
        cache.save(highlightsById)
        highlightsFlow.tryEmit(highlightsById)

        highlightsById
    }

    override fun getHighlight(carId: String): CarHighlight? {
        // Both an empty cached map and an unknown id give null.
        return cache.get()?.takeIf { it.isNotEmpty() }?.get(CarId(carId))
    }

    override fun getAll(): Map<CarId, CarHighlight>? {
        return cache.get()
    }
}
