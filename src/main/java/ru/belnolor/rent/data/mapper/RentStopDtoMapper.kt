/*
 * Converts a RentStopDto into RentStopData by handing its header, modules and buttons to the
 * injected component mappers. Modules for which the module mapper returns null are dropped, while
 * buttons are mapped one to one.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.HeaderDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.rent.data.dto.RentStopDto
import ru.belnolor.rent.domain.entity.RentStopData

class RentStopDtoMapper(
	private val headerMapper: HeaderDtoMapper,
	private val moduleMapper: ModuleDtoMapper,
	private val buttonMapper: ButtonDtoMapper
) {

	fun mapStop(rentStopDto: RentStopDto): RentStopData {
		return RentStopData(
			header = headerMapper.toUiBlock(rentStopDto.header),
			modules = rentStopDto.modules.mapNotNull { moduleMapper.mapModule(it) },
			buttons = rentStopDto.buttons.map { buttonMapper.map(it) }
		)
	}
}
