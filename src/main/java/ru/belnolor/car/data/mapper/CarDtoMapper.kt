/*
 * Builds domain Car objects from either the full info response or the lighter preview response,
 * and tags each one with the source it came from. mapInfo first looks for a model among the ones
 * the observer already knows, and overrides that model's title and header with the values from the
 * response. mapPreview always builds a bare model from the response. Missing ids and titles become
 * empty strings, and a missing rotation becomes zero.
 */
package ru.belnolor.car.data.mapper

import ru.belnolor.car.data.dto.info.CarInfoResponse
import ru.belnolor.car.data.dto.preview.CarPreviewResponse
import ru.belnolor.cars.data.mapper.CarInfoHeaderDtoMapper
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.cars.domain.entity.CarSource
import ru.belnolor.cars.domain.entity.CarStyle
import ru.belnolor.cars.domain.entity.ModelId
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.common.data.mapper.LocationDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.extensions.orZeroFloat

class CarDtoMapper(
    private val modelsObserver: CarsModelsObserver,
    private val locationMapper: LocationDtoMapper,
    private val headerMapper: CarInfoHeaderDtoMapper,
) {

    fun mapInfo(resp: CarInfoResponse): Car {
        // The lookup uses the observer's current snapshot, and a missing model id becomes an
        // empty-string key. The safe cast gives null when the entry is absent or is not a
        // CarModel, and that null leads to the fallback below.
        val model = (modelsObserver.get()[ModelId(resp.modelId.orEmpty())] as? CarModel)
            ?.let { modelInfo ->
                modelInfo.copy(
                    shortTitle = resp.title.orEmpty(),
                    header = headerMapper.toHeader(resp.header),
                )
            }
        return Car(
            id = CarId(resp.carId.orEmpty()),
            rotation = resp.location?.rotation.orZeroFloat(),
            location = locationMapper.map(resp.location),
            style = CarStyle(
                shortImage = resp.images?.small.toIconUrl(),
                largeImage = resp.images?.large.toIconUrl(),
            ),
            // Falls back to a model built from the response when it is not among the known models
            model = model ?: CarModel(
                id = resp.modelId.orEmpty(),
                shortTitle = resp.title.orEmpty(),
                header = headerMapper.toHeader(resp.header),
                shortImage = resp.images?.large.toIconUrl(),
            ),
            source = CarSource.Info,
        )
    }

    /**
     * The preview path passes no rotation, short style image, model id or header, so those fields
     * take the defaults of the Car and CarModel constructors.
     */
    fun mapPreview(resp: CarPreviewResponse): Car {
        return Car(
            id = CarId(resp.car?.carId.orEmpty()),
            location = locationMapper.map(resp.location),
            style = CarStyle(
                largeImage = resp.car?.images?.large.toIconUrl(),
            ),
            model = CarModel(
                shortTitle = resp.car?.carModel.orEmpty(),
                shortImage = resp.car?.images?.large.toIconUrl(),
            ),
            source = CarSource.Preview,
        )
    }
}
