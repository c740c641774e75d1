package ru.belnolor.camera_helpdesk.domain.interactor

import ru.belnolor.common.domain.entity.Photo

/** Reports the photos the helpdesk camera took. */
interface HelpdeskCameraPhotoPublisher {
    fun publish(photos: List<Photo>)
}
