/*
 * Turns the domain chat summaries into tab data. An empty list becomes an Error with a
 * tab-specific message and no button. Otherwise each chat maps to a ChatUiData with a formatted
 * date, preview text with markdown links reduced to their labels, and its message count. It also
 * counts the chats that have a count above zero.
 */
package ru.belnolor.fos.presentation.chat_list

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.fos.domain.entity.ChatShortData
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.resources.R
import ru.belnolor.util.domain.ResourceManager

class ChatListUiDataMapper(
    private val dateFormatter: DateFormatter,
    private val resourceManager: ResourceManager,
) {

    fun mapActiveChats(chats: List<ChatShortData>): ChatListUiData =
        if (chats.isEmpty()) {
            buildErrorData(R.string.d)
        } else {
            mapChats(chats)
        }

    fun mapInactiveChats(chats: List<ChatShortData>): ChatListUiData =
        if (chats.isEmpty()) {
            buildErrorData(R.string.e)
        } else {
            mapChats(chats)
        }

    /**
     * No button is set, so an empty tab shows only an icon and a message, unlike the view model's
     * error data.
     */
    private fun buildErrorData(titleId: Int): ChatListUiData.Error {
        return ChatListUiData.Error(
            icon = ComponentIcon.Image.Drawable(R.drawable.s),
            text = resourceManager.getString(titleId)
        )
    }

    private fun mapChats(chats: List<ChatShortData>): ChatListUiData {
        // This counter is increased inside map, which runs eagerly and in order before Chats is
        // built. For example, counts 0, 3 and 1 give 2.
        var chatsWithNewMessage = 0
        return ChatListUiData.Chats(
            chatList = chats.map { chat ->
                val date = dateFormatter.format(chat.lastActivityTime, DateFormatter.FormatUnit.ChatDate)
                val text = chat.previewMessage.text
                    .let { rawText ->
                        if (rawText.containsMarkdownLink()) {
                            // For example, "Hi [docs](x) bye" becomes "Hi docs bye".
                            stripMarkdownLinks(rawText)
                        } else {
                            rawText
                        }
                    }
                val messageCount = chat.stats.count
                if (messageCount > 0) {
                    chatsWithNewMessage++
                }
                ChatUiData(
                    id = chat.chatId,
                    orderNumber = chat.description.text,
                    text = text,
                    date = date,
                    messageCount = messageCount,
                )
            },
            chatsWithNewMessage = chatsWithNewMessage,
        )
    }

    /**
     * Both the label and the target must be non-empty, so "[](x)" is not treated as a link and is
     * left unchanged.
     */
    private fun String.containsMarkdownLink(): Boolean =
        Regex("""\[([^]]+)]\(([^)]+)\)""").containsMatchIn(this)

    private fun stripMarkdownLinks(markdown: String): String =
        Regex("""\[([^]]+)\]\(([^)]+)\)""").replace(markdown, "$1")
}
