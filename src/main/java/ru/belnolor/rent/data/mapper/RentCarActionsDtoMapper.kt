package ru.belnolor.rent.data.mapper

import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.rent.data.dto.RentCarActionsModuleDto
import ru.belnolor.rent.domain.entity.block.car_actions.CarActionsUiBlock

internal class RentCarActionsDtoMapper(private val moduleDtoMapper: ModuleDtoMapper) {

    /** Modules that map to nothing are dropped; a block left empty gives null. */
    fun mapCarActions(dto: RentCarActionsModuleDto): CarActionsUiBlock? {
        val blocks = dto.items.orEmpty().mapNotNull { moduleDtoMapper.mapModule(it) }
        return if (blocks.isEmpty()) null else CarActionsUiBlock(id = dto.id.orEmpty(), blocks = blocks)
    }
}
