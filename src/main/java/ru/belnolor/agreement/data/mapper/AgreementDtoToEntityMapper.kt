/*
 * Turns an AgreementDto into the domain Agreement, replacing nullable DTO fields with defaults
 * through orEmpty and orFalse and expanding the url through ApiUrl.
 */
package ru.belnolor.agreement.data.mapper

import ru.belnolor.agreement.data.dto.AgreementDto
import ru.belnolor.agreement.domain.entity.Agreement
import ru.belnolor.network.ApiUrl
import ru.belnolor.util.extensions.orFalse

/** Конвектируем дто в сущность */
internal class AgreementDtoToEntityMapper(private val apiUrl: ApiUrl) {

    /**
     * A missing url still reaches buildUrl, as an empty string.
     */
    fun toAgreement(dto: AgreementDto): Agreement {
        return Agreement(
            id = dto.id.orEmpty(),
            url = apiUrl.buildUrl(dto.url.orEmpty()),
            changeLog = dto.changeLog.orEmpty(),
            documentTitle = dto.documentTitle.orEmpty(),
            changesTitle = dto.changesTitle.orEmpty(),
            sendEvent = dto.sendEvent.orFalse()
        )
    }
}
