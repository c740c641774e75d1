/*
 * Turns a car preview response into the CarPreview domain entity, handing each section to its own
 * mapper. Null lists become empty lists. Entries whose mapper returns null are dropped, so the
 * entity keeps only items that mapped.
 */
package ru.belnolor.car.data.mapper.preview

import ru.belnolor.car.data.dto.preview.CarPreviewResponse
import ru.belnolor.car.data.mapper.CarDtoMapper
import ru.belnolor.car.domain.entity.CarPreview
import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapper
import ru.belnolor.common.data.mapper.HeaderAdditionalDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper

class CarPreviewResponseMapper(
    private val paramsMapper: CarFeaturesDtoMapper,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper,
    private val headerAdditionalDtoMapper: HeaderAdditionalDtoMapper,
    private val carDtoMapper: CarDtoMapper,
) {

    fun toCarPreview(response: CarPreviewResponse): CarPreview {
        // The car is mapped from the whole response, not from response.car. Each detail entry
        // yields one feature group built from its items, and a null detail is passed as an empty
        // item list.
        return CarPreview(
            car = carDtoMapper.mapPreview(response),
            headerAdditional = response.additionalInfo?.let(headerAdditionalDtoMapper::map),
            carFeatures = response.car?.details.orEmpty().mapNotNull { detail ->
                paramsMapper.toCarFeatures(detail?.items.orEmpty().toList())
            },
            modules = response.modules.orEmpty().mapNotNull(moduleDtoMapper::mapModule),
            buttons = response.buttons.orEmpty().mapNotNull {
                // Null buttons are skipped before mapping, and buttons the mapper returns as null
                // are dropped as well.
                it?.let(buttonDtoMapper::map)
            }
        )
    }
}
