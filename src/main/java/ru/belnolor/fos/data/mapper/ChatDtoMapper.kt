/*
 * Converts a chat DTO into the domain ChatShortData. Absent texts become empty strings and the
 * unread count goes through orZeroInt. Timestamp parsing is left to the injected DateFormatter,
 * and status lookup to ChatStatus.map.
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.dto.ChatDto
import ru.belnolor.fos.domain.entity.ChatShortData
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.util.extensions.orZeroInt

internal class ChatDtoMapper(
    private val dateFormatter: DateFormatter
) {

    fun map(dto: ChatDto): ChatShortData {
        return ChatShortData(
            chatId = dto.chatId.orEmpty(),
            description = ChatShortData.Description(dto.description?.text.orEmpty()),
            lastActivityTime = dateFormatter.parseDateTime(dto.lastActivityDateTime.orEmpty()),
            previewMessage = ChatShortData.PreviewMessage(dto.previewMessage?.text.orEmpty()),
            stats = ChatShortData.Stats(dto.stats?.unreadCount.orZeroInt()),
            chatStatus = ChatStatus.map(dto.chatStatus.orEmpty())
        )
    }
}
