/*
 * Assembles a modular error from its DTO by running the header, modules, buttons and notification
 * through their own mappers. Absent lists become empty, and an absent header or notification stays
 * null.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.error.ModularErrorDto
import ru.belnolor.common.domain.entity.ModularError

class ModularErrorDtoMapper(
    private val headerMapper: HeaderDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val toastMapper: ToastNotificationDtoMapper,
) {

    private fun mapButtons(dto: ModularErrorDto) = dto.buttons
        ?.map(buttonMapper::map)
        .orEmpty()

    /**
     * Unlike buttons, modules whose mapping yields null are left out.
     */
    private fun mapModules(dto: ModularErrorDto) = dto.modules
        ?.mapNotNull { moduleMapper.mapModule(it) }
        .orEmpty()

    private fun mapToast(dto: ModularErrorDto) = dto.notification
        ?.let(toastMapper::toUiBlock)

    private fun mapHeader(dto: ModularErrorDto) = dto.header
        ?.let(headerMapper::toUiBlock)

    /**
     * The id is dto.toString(), so it follows however that DTO type renders itself as text.
     */
    fun toModularError(dto: ModularErrorDto): ModularError =
        ModularError(
            id = dto.toString(),
            title = mapHeader(dto),
            content = mapModules(dto),
            actions = mapButtons(dto),
            notification = mapToast(dto),
        )
}
