package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * The photos are untyped (List<*>), like StopRentParams.photos.
 */
interface CarConditionPhotoObserver {

    val photos: List<*>

    fun observePhotos(): Flow<List<*>>
}
