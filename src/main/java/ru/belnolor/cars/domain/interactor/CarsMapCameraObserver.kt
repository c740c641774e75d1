package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarsMapCamera

interface CarsMapCameraObserver {
    fun observeCamera(): Flow<CarsMapCamera?>
    fun observeArea(): Flow<CarsMapCamera?>

    /** The camera, else the last area. */
    fun get(): CarsMapCamera?
}
