/*
 * Turns an optional serialized payload into the camera's onboarding animation list. A null payload
 * gives a single Empty entry. Otherwise the payload is deserialized, and its common and car
 * sections each become one entry, with a missing url, order number or hint text falling back to
 * empty or zero.
 */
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

    private fun mapHint(hint: HintDto?) = CameraHint(
        title = hint?.title.orEmpty(),
        subtitle = hint?.subtitle.orEmpty()
    )

    fun mapAnimations(animationPayload: SerializedField?): List<CameraAnimationType> {
        animationPayload ?: return listOf(CameraAnimationType.Empty)

        // The cast throws ClassCastException if the serializer returns anything other than a
        // CameraAnimationDto.
        val cameraAnimationDto = serializer.deserialize(animationPayload) as CameraAnimationDto
        // Common always comes before Car, and each id is that section's toString().
        return listOf(
            CameraAnimationType.Common(
                id = cameraAnimationDto.common.toString(),
                animationTitle = cameraAnimationDto.common.url.orEmpty(),
                cycles = cameraAnimationDto.common.orderNumber.orZeroInt(),
                hint = mapHint(cameraAnimationDto.common.hint)
            ),
            CameraAnimationType.Car(
                id = cameraAnimationDto.car.toString(),
                animationTitle = cameraAnimationDto.car.url.orEmpty(),
                cycles = cameraAnimationDto.car.orderNumber.orZeroInt(),
                hint = mapHint(cameraAnimationDto.car.hint)
            )
        )
    }
}
