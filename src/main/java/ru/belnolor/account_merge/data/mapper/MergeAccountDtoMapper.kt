/*
 * Converts the nullable AccountDuplicatesResponse into the AccountDuplicatesInfo domain entity.
 */
package ru.belnolor.account_merge.data.mapper

import ru.belnolor.account_merge.data.dto.AccountDuplicatesResponse
import ru.belnolor.account_merge.domain.entity.AccountDuplicatesInfo
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.network.entity.toIconUrl

internal class MergeAccountDtoMapper(
    private val buttonDtoMapper: ButtonDtoMapper,
) {

    /**
     * A null title or subtitle becomes an empty string, and null buttons become an empty list
     * before ButtonDtoMapper maps them; the icon goes through the toIconUrl extension.
     */
    fun mapResponse(dto: AccountDuplicatesResponse): AccountDuplicatesInfo {
        return AccountDuplicatesInfo(
            iconUrl = dto.iconUrl.toIconUrl(),
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            buttons = buttonDtoMapper.mapList(
                dtoList = dto.buttons.orEmpty()
            ),
        )
    }
}
