package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.cars.domain.interactor.CarsCoversLoader
import ru.belnolor.cars.domain.interactor.CarsCoversObserver

/** Loads the car images that were missing, then tells the map to rebuild its markers. */
class CarsCoversInteractor(
    private val coversUpdateRequestState: MutableSharedFlow<Unit>,
    private val imagePreLoader: ImagePreLoader,
) : CarsCoversLoader, CarsCoversObserver {

    override suspend fun loadCovers(urls: Set<String>) {
        urls.forEach { imagePreLoader.preload(it) }
        coversUpdateRequestState.tryEmit(Unit)
    }

    override fun observeCovers(): Flow<Unit> = coversUpdateRequestState
}
