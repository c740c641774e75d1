/*
 * Parses the serialized details once, then reads the parsed DTO twice: getSelectedId for the
 * preselected package and toTitledDetails for the sheet's parts. Both reads accept null, giving no
 * id and an empty sheet.
 */
package ru.belnolor.constructor_booking.presentation.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.DetailsDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.constructor.data.dto.ConstructorOptionGroupItemDto
import ru.belnolor.constructor.data.mapper.ConstructorOptionGroupDtoMapper
import ru.belnolor.constructor_booking.presentation.data.ConstructorBookingDetails
import ru.belnolor.core.navigation.SerializedField

/**
 * Reads the packages sheet's details payload ([gson] knows the constructor's options group): the
 * package selected in it, and its header, blocks (options groups become constructor blocks) and
 * buttons.
 */
class ConstructorBookingDataMapper(
    private val gson: Gson,
    private val detailsDtoMapper: DetailsDtoMapper,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper,
    private val optionGroupMapper: ConstructorOptionGroupDtoMapper,
) {

    /**
     * Parses with the class the field recorded, so options groups survive only because this gson
     * was built with the constructor's adapter factory. A null field gives a null result.
     */
    fun toDetailsDto(field: SerializedField?): DetailsDto? =
        field?.let { gson.fromJson<DetailsDto>(it.json, it.clazz) }

    /**
     * Walks every options group's rows in order, flattens them and returns the id of the first
     * option whose isSelected is true; false and null are both skipped. For example, rows [[a, b],
     * [c selected]] give c's id. With no group or no selected option the result is null.
     */
    fun getSelectedId(dto: DetailsDto?): String? =
        dto?.modules.orEmpty()
            .filterIsInstance<ConstructorOptionGroupItemDto>()
            .flatMap { group -> group.options.orEmpty().flatten() }
            .firstOrNull { it.isSelected == true }
            ?.id

    fun toTitledDetails(dto: DetailsDto?): ConstructorBookingDetails {
        // A missing DTO yields an empty sheet with no header, which the UI mapper shows as its
        // stub header.
        dto ?: return ConstructorBookingDetails(header = null, content = emptyList(), footer = emptyList())
        // Counts options groups only. With modules [banner, group, text, group] the groups get 0
        // and 1 regardless of the modules between them.
        var index = 0
        val details = detailsDtoMapper.map(
            dto,
            { module ->
                if (module is ConstructorOptionGroupItemDto) optionGroupMapper.toUiBlock(index++, module)
                else moduleDtoMapper.mapModule(module)
            },
            buttonDtoMapper::map,
        )
        // Only the header, blocks and buttons of the mapped details are carried over.
        return ConstructorBookingDetails(header = details.header, content = details.blocks, footer = details.buttons)
    }
}
