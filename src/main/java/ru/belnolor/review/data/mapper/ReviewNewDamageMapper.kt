/*
 * Converts new-damage items to and from their DTO form. The photo is delegated in both directions
 * to the camera photo mapper, while id, title, checked flag and order are copied across.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.camera.domain.mapper.CameraPhotoMapper
import ru.belnolor.review.data.dto.ReviewNewDamageDto
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroLong

internal class ReviewNewDamageMapper(
    private val photoMapper: CameraPhotoMapper
) {

    fun toDto(entity: ReviewNewDamage) = with(entity) {
        ReviewNewDamageDto(
            id = id,
            title = title,
            isChecked = isChecked,
            order = order,
            photo = photoMapper.toDto(photo)
        )
    }

    /**
     * Null id and title become empty strings, a null isChecked becomes false, and order falls back
     * through orZeroLong. The photo DTO goes straight to photoMapper.toPhoto.
     */
    fun toEntity(dto: ReviewNewDamageDto) = ReviewNewDamage(
        id = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        photo = photoMapper.toPhoto(dto.photo),
        isChecked = dto.isChecked.orFalse(),
        order = dto.order.orZeroLong()
    )

}
