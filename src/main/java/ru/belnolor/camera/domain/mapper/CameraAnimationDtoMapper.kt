package ru.belnolor.camera.domain.mapper

import ru.belnolor.camera.data.CameraAnimationDto
import ru.belnolor.camera.domain.entity.CameraAnimationType
import ru.belnolor.camera.domain.entity.CameraHint
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.util.extensions.orZeroInt

class CameraAnimationDtoMapper(
    private val serializer: FieldSerializer
) {

    /**
     * A missing hint maps to empty title and subtitle rather than null.
     */
    private fun mapHint(hint: HintDto?) = CameraHint(
        title = hint?.title.orEmpty(),
        subtitle = hint?.subtitle.orEmpty()
    )

    fun mapAnimations(animationPayload: SerializedField?): List<CameraAnimationType> {
        // No payload still yields one Empty item, so callers always get a non-empty list.
        animationPayload ?: return listOf(CameraAnimationType.Empty)

        // Unchecked cast: a payload deserializing to any other type throws ClassCastException.
        val cameraAnimationDto = serializer.deserialize(animationPayload) as CameraAnimationDto
        // Always two items, Common then Car, in this fixed order whatever their orderNumber.
        return listOf(
            CameraAnimationType.Common(
                driverActivityId = cameraAnimationDto.common.toString(),
                url = cameraAnimationDto.common.url.orEmpty(),
                orderNumber = cameraAnimationDto.common.orderNumber.orZeroInt(),
                hint = mapHint(cameraAnimationDto.common.hint)
            ),
            CameraAnimationType.Car(
                driverActivityId = cameraAnimationDto.car.toString(),
                url = cameraAnimationDto.car.url.orEmpty(),
                orderNumber = cameraAnimationDto.car.orderNumber.orZeroInt(),
                hint = mapHint(cameraAnimationDto.car.hint)
            )
        )
    }
}
