/*
 * Turns a serialized field into a DelikTourItem. Gson first rebuilds the DTO from the field's JSON
 * and class, then map copies its values across, using empty strings for missing text and an empty
 * list for missing regions. The hint icon and hint action go through their own converters.
 */
package ru.belnolor.search.presentation.tour.mapper

import com.google.gson.Gson
import ru.belnolor.cars.data.dto.DelikTourDto
import ru.belnolor.cars.domain.entity.DelikTourHint
import ru.belnolor.cars.domain.entity.DelikTourItem
import ru.belnolor.cars.domain.entity.DelikTourRegion
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl

class DelikTourDataMapper(
    private val gson: Gson,
    private val actionDtoMapper: ActionDtoMapper,
) {

    /**
     * A hint object is always built, even when the DTO has none, so the result never holds a null
     * hint.
     */
    fun map(delikTourItem: SerializedField): DelikTourItem {
        val delikTourDto = mapDelikTourDto(delikTourItem)

        return with(delikTourDto) {
            DelikTourItem(
                title = title.orEmpty(),
                subtitle = subtitle.orEmpty(),
                hint = DelikTourHint(
                    title = hint?.title.orEmpty(),
                    icon = hint?.icon.toIconUrl(),
                    action = actionDtoMapper.map(hint?.action),
                ),
                regions = regions?.map { region ->
                    DelikTourRegion(
                        id = region.id.orEmpty(),
                        name = region.name.orEmpty()
                    )
                } ?: emptyList()
            )
        }
    }

    private fun mapDelikTourDto(delikTourItem: SerializedField): DelikTourDto {
        val delikTourDto: Any? = gson.fromJson(
            delikTourItem.json,
            delikTourItem.clazz
        )
        // The cast throws if Gson returns null or an object of another type, so the field's clazz
        // must name DelikTourDto.
        return delikTourDto as DelikTourDto
    }
}
