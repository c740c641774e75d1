/*
 * Base contract for mappers that turn a rent, which may be null, plus header state, data state and
 * actions height into screen items or null.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.util.android.utils.recycler.UiData

abstract class CarRentContentUiDataMapper {

    abstract fun mapContent(
        rent: Rent?,
        headerAdditionalState: HeaderAdditionalState,
        dataState: CarRentDataState,
        actionsHeight: Int
    ): List<UiData>?
}
