/*
 * Hands a list of condition photos on to their consumer.
 */
package ru.belnolor.car.domain.interactor

import ru.belnolor.common.domain.entity.Photo

interface CarConditionPhotoPublisher {
    fun publishPhotos(photos: List<Photo>)
}
