/*
 * Assembles CarTariffs.Data from a tariffs response. The preview and expanded sections go through
 * CarInfoTariffsMapper, top-level modules through ModuleDtoMapper, and an optional extra action is
 * gated by a feature toggle.
 */
package ru.belnolor.car.data.mapper.info

import ru.belnolor.car.data.dto.info.CarTariffsDto
import ru.belnolor.car.data.dto.info.CarTariffsResponse
import ru.belnolor.car.domain.entity.CarTariffs
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature

class CarTariffsResponseMapper(
    private val tariffsMapper: CarInfoTariffsMapper,
    private val moduleDtoMapper: ModuleDtoMapper,
) {

    /**
     * Null unless the UnifiedInsuranceFlow feature is enabled and the DTO exists. A missing
     * actionId becomes an empty string, and details pass through unchanged.
     */
    private fun toExtraAction(dto: CarTariffsDto.ExtraActionDto?): CarTariffs.Data.ExtraAction? = when {
        Feature.UnifiedInsuranceFlow.isEnabled() && dto != null -> CarTariffs.Data.ExtraAction(
            actionId = dto.actionId ?: "",
            details = dto.details
        )
        else -> null
    }

    /**
     * A missing carTariffs or section gives empty preview and expanded lists. Modules that map to
     * null are dropped from modules.
     */
    fun toTariffsData(response: CarTariffsResponse): CarTariffs.Data = with(response) {
        CarTariffs.Data(
            preview = tariffsMapper.toPreview(carTariffs?.preview?.items ?: emptyList(), carTariffs?.preview?.activeItemsMode),
            expand = tariffsMapper.mapBlocks(carTariffs?.expanded?.items ?: emptyList()),
            modules = modules.mapNotNull { moduleDtoMapper.mapModule(it) },
            extraAction = toExtraAction(carTariffs?.extraAction)
        )
    }

}
