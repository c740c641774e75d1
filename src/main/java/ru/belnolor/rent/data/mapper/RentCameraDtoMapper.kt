/*
 * Builds camera screen data from a camera DTO. Photo limits are copied as numbers, while
 * animation, button and hint are turned into payloads by the field serializer.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.camera.data.RentCameraDto
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.rent.domain.entity.RentCameraData
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

internal class RentCameraDtoMapper(private val fieldSerializer: FieldSerializer) {

    fun mapCamera(dto: RentCameraDto): RentCameraData {
        // Animation is serialized only when present, so a missing one leaves a null payload;
        // button and hint are always passed to serialize.
        return RentCameraData(
            photos = mapPhotos(dto.photos),
            animationPayload = dto.animation?.let { fieldSerializer.serialize(it) },
            buttonPayload = fieldSerializer.serialize(dto.button),
            hintPayload = fieldSerializer.serialize(dto.hint),
            allowSkipPhotos = dto.allowSkipPhotos.orFalse()
        )
    }

    private fun mapPhotos(photos: RentCameraDto.PhotosDto?): RentCameraData.Photos {
        return RentCameraData.Photos(
            max = photos?.max.orZeroInt(),
            min = photos?.min.orZeroInt()
        )
    }
}
