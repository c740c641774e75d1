package ru.belnolor.camera.domain.mapper

import ru.belnolor.common.data.dto.PhotoDto
import ru.belnolor.common.domain.entity.Photo

/** Photos as they are kept in the camera's cache and back. */
interface CameraPhotoMapper {
    fun toDto(photo: Photo): PhotoDto
    fun toPhoto(photo: PhotoDto?): Photo
}
