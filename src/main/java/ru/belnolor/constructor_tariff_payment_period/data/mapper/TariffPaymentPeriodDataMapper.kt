/*
 * Turns the serialized navigation payload into the domain TariffPaymentPeriod. Gson rebuilds the
 * link data object from the payload's JSON and class. The header, module list and optional hint
 * are then built from that object, with modules and the hint's action converted by the injected
 * mappers.
 */
package ru.belnolor.constructor_tariff_payment_period.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.constructor.data.dto.ConstructorResponse
import ru.belnolor.constructor_tariff_payment_period.domain.entity.TariffPaymentPeriod
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl

class TariffPaymentPeriodDataMapper(
    private val gson: Gson,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val actionDtoMapper: ActionDtoMapper,
) {

    fun mapToTariffPaymentPeriod(navigationPayload: SerializedField): TariffPaymentPeriod {
        // Deserializes using the class carried in the payload; the type argument only sets the
        // static result type.
        return gson.fromJson<ConstructorResponse.Total.Link.Data>(
            navigationPayload.json,
            navigationPayload.clazz
        ).run {
            // The loading flag is fixed to false, so the screen is built as already loaded.
            // Modules that the mapper maps to null are dropped, and a missing hint stays null.
            TariffPaymentPeriod(
                HeaderUiBlock(title.orEmpty()),
                false,
                modules.orEmpty().mapNotNull { moduleDtoMapper.mapModule(it) },
                hint?.let { hintDto ->
                    TariffPaymentPeriod.Hint(
                        hintDto.title.orEmpty(),
                        hintDto.iconUrl.toIconUrl(),
                        actionDtoMapper.map(hintDto.action)
                    )
                }
            )
        }
    }

}
