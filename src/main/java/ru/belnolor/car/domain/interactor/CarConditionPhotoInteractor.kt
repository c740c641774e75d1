package ru.belnolor.car.domain.interactor

import ru.belnolor.common.domain.entity.Photo

interface CarConditionPhotoInteractor {
    /** Sends the photos of the car's condition; returns the file names the server kept. */
    suspend fun uploadPhotos(photos: List<Photo>): List<String>
}
