/*
 * Turns a MarketingHintResponse into a domain MarketingHint. Missing text fields become empty
 * strings, and the action and its analytics details are handed to the injected ActionDtoMapper.
 */
package ru.belnolor.marketing_hint.data.mapper

import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.marketing_hint.data.dto.MarketingHintResponse
import ru.belnolor.marketing_hint.domain.entity.MarketingHint
import ru.belnolor.network.entity.toIconUrl

class MarketingHintMapper(
    private val marketingHintActionMapper: ActionDtoMapper
) {

    fun map(marketingHintResponse: MarketingHintResponse): MarketingHint? =
        runCatching {
            // A null dto yields null without calling the action mapper.
            marketingHintResponse.dto?.let { hint ->
                MarketingHint(
                    id = hint.id.orEmpty(),
                    title = hint.title.orEmpty(),
                    subtitle = hint.subtitle.orEmpty(),
                    iconUrl = hint.iconUrl.toIconUrl(),
                    action = marketingHintActionMapper.map(
                        dto = hint.action,
                        analyticsEvents = hint.details.orEmpty(),
                    ),
                )
            }
        }
            .fold(
                onSuccess = { it },
                onFailure = {
                    if (it is DataFetchingException) {
                        // A DataFetchingException raised anywhere during mapping drops the hint,
                        // so the caller gets null instead of an error.
                        null
                    } else {
                        // Any other failure is rethrown unchanged, so only that one exception type
                        // is swallowed.
                        throw it
                    }
                }
            )

}
