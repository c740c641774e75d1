/*
 * Converts between the domain Photo, whose status is a sealed type, and the flat PhotoDto that the
 * cache stores as JSON. Each status becomes a lowercase string, and only a Done status fills
 * doneId.
 */
package ru.belnolor.camera.data.mapper

import ru.belnolor.camera.domain.mapper.CameraPhotoMapper
import ru.belnolor.common.data.dto.PhotoDto
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.util.extensions.orFalse
import java.io.File

class CameraPhotoMapperImpl : CameraPhotoMapper {

    /**
     * Statuses other than Done write an empty doneId, so only Done carries an id through a save
     * and load.
     */
    override fun toDto(photo: Photo) = PhotoDto(
        groupId = photo.groupId,
        filePath = photo.file.absolutePath,
        status = when (photo.status) {
            is Photo.Status.Pending -> "pending"
            is Photo.Status.Uploading -> "uploading"
            is Photo.Status.Error -> "error"
            is Photo.Status.Done -> "done"
        },
        sent = photo.sent,
        doneId = (photo.status as? Photo.Status.Done)?.id.orEmpty()
    )

    /**
     * A null DTO or an unknown status string gives Pending with an empty group id and path. A
     * stored "done" with a null doneId gets an empty id.
     */
    override fun toPhoto(photo: PhotoDto?) = Photo(
        groupId = photo?.groupId.orEmpty(),
        file = File(photo?.filePath.orEmpty()),
        status = when (photo?.status) {
            "uploading" -> Photo.Status.Uploading
            "error" -> Photo.Status.Error
            "done" -> Photo.Status.Done(photo?.doneId.orEmpty())
            else -> Photo.Status.Pending
        },
        sent = photo?.sent.orFalse()
    )

}
