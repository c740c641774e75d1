/*
 * Turns a serialized navigation payload into ForgottenData. FieldSerializer first restores the
 * object, which is then cast to ForgottenItemDto and mapped by ForgottenDtoMapper.
 */
package ru.belnolor.forgotten.presentation.mapper

import ru.belnolor.common.data.dto.ForgottenItemDto
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.forgotten.data.mapper.ForgottenDtoMapper
import ru.belnolor.forgotten.domain.enitity.ForgottenData

class ForgottenPayloadMapper(
    private val dtoMapper: ForgottenDtoMapper,
    private val fieldSerializer: FieldSerializer
) {

    fun mapPayload(payload: SerializedField): ForgottenData {
        // The plain `as` cast throws ClassCastException when the restored value is not a
        // ForgottenItemDto. It also throws when the value is null, because the target type is
        // non-null.
        val dto = fieldSerializer.deserialize(payload) as ForgottenItemDto
        return dtoMapper.map(dto)
    }
}
