/*
 * Maps typed module DTOs to UI blocks. Car-action modules go to their own mapper, and all other
 * modules go to the general module mapper.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.rent.data.dto.RentCarActionsModuleDto

internal class RentBlocksDtoMapper(
    private val moduleDtoMapper: ModuleDtoMapper,
    private val rentCarActionsDtoMapper: RentCarActionsDtoMapper,
) {

    fun mapBlocks(modules: List<TypedModuleDto>?): List<UiBlock> {
        // A null list gives an empty list, and modules whose mapper returns null are dropped.
        return modules
            ?.mapNotNull { module ->
                if (module is RentCarActionsModuleDto) {
                    rentCarActionsDtoMapper.mapCarActions(module)
                } else {
                    moduleDtoMapper.mapModule(module)
                }
            } ?: emptyList()
    }
}
