package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.Photo

/**
 * The condition photos taken during the ride.
 */
interface CarConditionPhotoObserver {

    fun getPhotos(): List<Photo>

    fun observePhotos(): Flow<List<Photo>>
}
