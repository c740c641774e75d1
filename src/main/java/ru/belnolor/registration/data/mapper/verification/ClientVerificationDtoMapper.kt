/*
 * Maps the client verification response into its domain model. Null texts become empty strings,
 * and image paths go through toIconUrl. Item actions and the optional button are handed to the
 * injected mappers.
 */
package ru.belnolor.registration.data.mapper.verification

import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.registration.data.dto.ClientVerificationInfoResponse
import ru.belnolor.registration.domain.entity.ClientVerificationInfo

class ClientVerificationDtoMapper(
    private val actionMapper: ActionDtoMapper,
    private val buttonMapper: ButtonDtoMapper
) {
    fun toClientVerificationInfo(response: ClientVerificationInfoResponse): ClientVerificationInfo {
        return ClientVerificationInfo(
            title = response.title.orEmpty(),
            subtitle = response.subtitle.orEmpty(),
            imageUrl = response.imageUrl.toIconUrl(),
            items = mapInfoItems(response.items),
            button = mapButton(response.button)
        )
    }

    private fun mapInfoItems(
        infoItems: List<ClientVerificationInfoResponse.InfoItemDto>?
    ): List<ClientVerificationInfo.InfoItem> {
        // A null list gives an empty list. The item subtitle stays nullable, unlike the title,
        // which becomes an empty string.
        return infoItems?.map { infoItem ->
            ClientVerificationInfo.InfoItem(
                title = infoItem.title.orEmpty(),
                subtitle = infoItem.subtitle,
                imageUrl = infoItem.imageUrl.toIconUrl(),
                action = actionMapper.map(infoItem.action)
            )
        } ?: emptyList()
    }

    /**
     * A null button stays null and never reaches buttonMapper.
     */
    private fun mapButton(button: ButtonItemDto?) = button?.let(buttonMapper::map)
}
