/*
 * Converts consent data between transport and domain models. mapConsent turns a ConsentResponseDto
 * into a PartnersCarsConsent, and mapRequest turns ConsentParams into a ConsentRequestDto. Both
 * replace null fields with empty or default values instead of failing.
 */
package ru.belnolor.cars_partner.data.mapper

import ru.belnolor.cars_partner.data.dto.ConsentParams
import ru.belnolor.cars_partner.data.dto.ConsentRequestDto
import ru.belnolor.cars_partner.data.dto.ConsentResponseDto
import ru.belnolor.cars_partner.domain.entity.PartnersCarsConsent
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

class PartnersCarsToEntityDtoMapper(
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper
) {

    private fun mapButtons(buttons: List<ButtonItemDto>?) =
        buttons?.map { buttonMapper.map(it) }.orEmpty()

    /**
     * mapNotNull drops any module that mapModule returns null for, so the result may be shorter
     * than the input; a null list gives an empty list.
     */
    private fun mapModules(modules: List<TypedModuleDto>?): List<UiBlock> =
        modules?.mapNotNull { moduleMapper.mapModule(it) }.orEmpty()

    fun mapConsent(dto: ConsentResponseDto): PartnersCarsConsent = with(dto) {
        PartnersCarsConsent(
            title.orEmpty(),
            subtitle.orEmpty(),
            mapModules(modules),
            mapButtons(buttons)
        )
    }

    fun mapRequest(params: ConsentParams): ConsentRequestDto = with(params) {
        // Missing ids become 0 and a missing consent becomes false, so ConsentParams(carId = 5)
        // maps to ConsentRequestDto(5, 0, false).
        ConsentRequestDto(carId.orZeroInt(), documentId.orZeroInt(), consent.orFalse())
    }
}
