/*
 * Wraps the message count from an optional stats response into ChatStats, passing a null at any
 * level through orZeroInt.
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.api.response.StatsDto
import ru.belnolor.fos_api.stats.ChatStats
import ru.belnolor.util.extensions.orZeroInt

internal class ChatStatsDtoMapper {

    fun map(dto: StatsDto?): ChatStats {
        return ChatStats(dto?.messages?.count.orZeroInt())
    }
}
