package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.common.data.CarRentInfoUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.inner.RentCarParams

class CarRentInfoUiDataMapper(private val paramsMapper: CarRentParametersUiDataMapper) {

    /**
     * Missing car fields become empty strings, so a rent without a car still maps. Options use
     * space16 at both ends instead of the default space20.
     */
    fun mapInfo(rent: Rent, params: RentCarParams): CarRentInfoUiData {
        return CarRentInfoUiData(
            id = "id_car_info",
            title = rent.car?.displayName.orEmpty(),
            iconUrl = ComponentIcon.Image.Url(rent.car?.model?.header?.title.orEmpty()),
            feature = params.feature?.let { paramsMapper.mapParameter(it) },
            options = paramsMapper.mapParameters(params.options, Spaces.space16).items,
            rightTag = rent.car?.style?.name.orEmpty()
        )
    }
}
