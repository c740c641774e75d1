/*
 * Serves chat data for the domain layer by calling ChatApi and converting each response into
 * domain types through the injected mappers. The message-loading methods follow one path:
 * MessagesRequestFactory builds a request body for one kind of query (latest, older than a time,
 * by ids, or changes since a time), the API sends it, and a mapper converts the reply. The class
 * keeps no state of its own, so its methods can be called in any order.
 */
package ru.belnolor.fos.data.repo

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.data.api.ChatApi
import ru.belnolor.fos.data.mapper.ChatDtoMapper
import ru.belnolor.fos.data.mapper.ChatInfoDtoMapper
import ru.belnolor.fos.data.mapper.MessageDtoMapper
import ru.belnolor.fos.data.mapper.MessagesDiffDtoMapper
import ru.belnolor.fos.data.mapper.MessagesRequestFactory
import ru.belnolor.fos.data.mapper.SendMessageRequestMapper
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.ChatShortData
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.entity.MessagesDiff
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.entity.toApiValue
import ru.belnolor.fos.domain.repo.ChatRepository

internal class ChatRepositoryImpl(
    private val api: ChatApi,
    private val chatDtoMapper: ChatDtoMapper,
    private val chatInfoDtoMapper: ChatInfoDtoMapper,
    private val messageDtoMapper: MessageDtoMapper,
    private val messagesRequestFactory: MessagesRequestFactory,
    private val sendMessageRequestMapper: SendMessageRequestMapper,
    private val messagesDiffDtoMapper: MessagesDiffDtoMapper,
) : ChatRepository {

    /**
     * Needs no chat id. A null messages list is replaced by an empty one, so the mapper is always
     * handed a list and never null.
     */
    override suspend fun getCurrentChatMessages(): Map<String, Message> =
        messageDtoMapper.map(api.getInitialMessages().messages.orEmpty())

    /**
     * Shares the loadMessages endpoint with getMessages and getMessagesBefore. Only the
     * factory-built request body tells the server which messages to return.
     */
    override suspend fun getLastMessages(id: String): Map<String, Message> {
        val requestBody = messagesRequestFactory.createLoadLatestRequest()
        return messageDtoMapper.map(
            api.loadMessages(id, requestBody).messages
                .orEmpty()
        )
    }

    override suspend fun sendMessage(chatId: String, message: OutgoingMessage) {
        // The message is encoded as multipart and sent to updateMessage, addressed by the chat id
        // and the message's own messageId. The reply is not used, so a failure shows up only as a
        // thrown exception.
        val messageRequestBody = sendMessageRequestMapper.toMultipart(message)
        api.updateMessage(
            chatUuid = chatId,
            messageUuid = message.messageId,
            body = messageRequestBody,
        )
    }

    override suspend fun getMessagesDiff(
        chatId: String,
        ids: Set<String>,
        lastUpdatedAt: LocalDateTime,
    ): MessagesDiff {
        // The known ids and the lastUpdatedAt cutoff travel together in one body. The whole diff
        // DTO, not just a message list, goes to messagesDiffDtoMapper.
        val requestBody = messagesRequestFactory.createLoadDiffsRequest(ids, lastUpdatedAt)
        val messagesDiffDto = api.loadDiffs(chatId, requestBody)

        return messagesDiffDtoMapper.map(messagesDiffDto)
    }

    override suspend fun getCurrentChatInfo(): ChatInfo =
        chatInfoDtoMapper.map(api.getInitialChat())

    /**
     * The status is converted with toApiValue before the call. A null chats list yields an empty
     * result, and each DTO maps to exactly one entry, so order and count match the server's list.
     */
    override suspend fun getChatList(status: ChatStatus): List<ChatShortData> {
        return api.loadChats(status = status.toApiValue())
            .chats
            .orEmpty()
            .map { chatDto -> chatDtoMapper.map(chatDto) }
    }

    override suspend fun getMessages(chatId: String, ids: List<String>): Map<String, Message> {
        val requestBody = messagesRequestFactory.createLoadByIdsRequest(ids)
        return api.loadMessages(chatId, requestBody)
            .messages
            .orEmpty()
            .let { listOfMessagesDto ->
                messageDtoMapper.map(listOfMessagesDto)
            }
    }

    override suspend fun getMessagesBefore(
        chatId: String,
        createdAt: LocalDateTime,
    ): Map<String, Message> {
        val requestBody = messagesRequestFactory.createLoadOlderRequest(createdAt)
        return messageDtoMapper.map(
            api.loadMessages(chatId, requestBody)
                .messages
                .orEmpty()
        )
    }

    /**
     * Uses the same mapper as getCurrentChatInfo, but asks for a chat by explicit id.
     */
    override suspend fun getChatInfo(id: String): ChatInfo =
        chatInfoDtoMapper.map(api.getChat(id))
}
