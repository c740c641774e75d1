/*
 * Turns the serialized navigation payload into the titled details shown by the sheet: Gson parses
 * the JSON into a details DTO, then the details mapper converts it, using the module and button
 * mappers for nested parts.
 */
package ru.belnolor.details.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.common.domain.entity.TitledDetails
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.DetailsDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.core.navigation.SerializedField

class DetailsDataMapper(
    private val gson: Gson,
    private val detailsDtoMapper: DetailsDtoMapper,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper
) {

    /**
     * Parses again on every call; malformed JSON makes Gson throw from here.
     */
    fun toTitledDetails(navigationPayload: SerializedField): TitledDetails {
        return detailsDtoMapper.map(
            gson.fromJson<DetailsDto>(navigationPayload.json, navigationPayload.clazz),
            moduleDtoMapper::mapModule,
            buttonDtoMapper::map
        )
    }
}
