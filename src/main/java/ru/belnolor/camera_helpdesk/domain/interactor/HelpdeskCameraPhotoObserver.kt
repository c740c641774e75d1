package ru.belnolor.camera_helpdesk.domain.interactor

import ru.belnolor.common.domain.entity.Photo

/** The photos the helpdesk camera took last. */
interface HelpdeskCameraPhotoObserver {
    fun get(): List<Photo>
}
