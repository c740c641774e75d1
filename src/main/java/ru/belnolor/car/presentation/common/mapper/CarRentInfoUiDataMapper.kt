/*
 * Builds the car info card for a rent. The name and both image urls fall back to empty strings
 * when the rent or car data is missing.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.common.data.CarRentInfoUiData
import ru.belnolor.car.presentation.info.data.CarParamUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.inner.RentCarParams

class CarRentInfoUiDataMapper(private val paramsMapper: CarRentParametersUiDataMapper) {

    fun mapInfo(rent: Rent?, params: RentCarParams): CarRentInfoUiData {
        // previewOption stays null without params.carInfo. mapParameters surrounds the options
        // with space16 spacers, and filterIsInstance drops those spacers, so expandedOptions holds
        // only parameter items.
        return CarRentInfoUiData(
            itemId = "id_car_info",
            title = rent?.car?.displayName.orEmpty(),
            titleImageUrl = ComponentIcon.Image.Url(rent?.car?.model?.header?.iconUrl.orEmpty()),
            previewOption = params.carInfo?.let { paramsMapper.mapParameter(it) },
            expandedOptions = paramsMapper.mapParameters(params.options, Spaces.space16).items.filterIsInstance<CarParamUiData>(),
            carImageUrl = rent?.car?.style?.largeImage.orEmpty()
        )
    }
}
