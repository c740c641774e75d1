/*
 * Tariff load result: Data holds preview, expand and module blocks and an optional extra action,
 * while Error carries nothing.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.common.domain.entity.UiBlock

sealed class CarTariffs {
    data class Data(
        val preview: CarTariffsPreview,
        val expand: List<UiBlock>,
        val modules: List<UiBlock>,
        val extraAction: ExtraAction?
    ) : CarTariffs() {
        /**
         * Action id with nullable typed details.
         */
        data class ExtraAction(val actionId: String, val details: TypedDetailsDto?)
    }

    object Error : CarTariffs()
}
