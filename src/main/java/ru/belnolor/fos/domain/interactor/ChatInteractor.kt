/*
 * Holds the state of one chat screen: chat info, message loading state and outgoing sends, with
 * messages kept by MessagesManager. loadChatData fills chatInfoState and the messages, then starts
 * the update loop only for an ACTIVE chat. The loop's callbacks refresh info, fetch message diffs
 * and long-poll events. sendMessage, paging and read marks all need chatInfo loaded first, because
 * chatId and restrictions are read from it. observeChatData merges the message stream with
 * chatInfoState for the UI.
 */
package ru.belnolor.fos.domain.interactor

import android.content.Context

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import ru.belnolor.fos.domain.ChatUpdateController
import ru.belnolor.fos.domain.MessageReadInteractor
import ru.belnolor.fos.domain.MessagesManager
import ru.belnolor.fos.domain.entity.ChatData
import ru.belnolor.fos.domain.entity.ChatDataState
import ru.belnolor.fos.domain.entity.ChatDataState.Error.Type.DATA_LOADING
import ru.belnolor.fos.domain.entity.ChatDataState.Error.Type.DATA_UPDATING
import ru.belnolor.fos.domain.entity.ChatDataState.Error.Type.PAGINATION
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.entity.Member
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.Message.Status.ERROR
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.mapper.OutgoingMessageMapper
import ru.belnolor.fos.domain.repo.ChatRepository
import ru.belnolor.fos.domain.repo.EventsRepository
import ru.belnolor.fos.domain.restrictions.ChatRestrictionsChecker

internal class ChatInteractor(
    private val chatRepository: ChatRepository,
    private val eventsRepository: EventsRepository,
    private val messagesManager: MessagesManager,
    private val chatUpdateController: ChatUpdateController,
    private val messageReadInteractor: MessageReadInteractor,
    private val outgoingMessageMapper: OutgoingMessageMapper,
    private val context: Context,
) {

    private val dataState = MutableStateFlow<ChatDataState>(ChatDataState.Empty)
    private val chatInfoState = MutableStateFlow<ChatInfo?>(null)
    /**
     * Built once, on the first send, from the restrictions of the chat info loaded then. It throws
     * if no info or restrictions are loaded yet, and later info updates do not rebuild it.
     */
    private val restrictionsChecker: ChatRestrictionsChecker by lazy {
        ChatRestrictionsChecker(context, requireNotNull(chatInfo?.restrictions))
    }

    // Resolved from the chat members on first use; the placeholder marks a not yet known user.
    private var userId: String = "0000-0000-0000-0000"
        get() {
            // While no Member.Me is found, each read searches the members again. Once a real id is
            // found it is cached.
            if (field == "0000-0000-0000-0000") field = findUserId()
            return field
        }

    val chatInfo: ChatInfo? get() = chatInfoState.value
    val dataStateFlow: StateFlow<ChatDataState> get() = dataState.asStateFlow()

    fun observeMessage(messageId: String) = messagesManager.downloadFile(messageId)
    fun getMessage(messageId: String): Message? = messagesManager.messages[messageId]

    private fun startDataPolling() {
        // Polling needs a loaded chat. Without chat info this throws before the loop starts.
        val chatId = requireNotNull(chatId)

        chatUpdateController.startLoop(
            onChatInfoUpdate = { loadChatInfo(chatId) },
            onDiffUpdate = { loadDiff(chatId) },
            onLongPolling = { eventsRepository.getEvent(chatId) },
            onError = { throwable ->
                dataState.update { ChatDataState.Error(throwable, DATA_UPDATING) }
            },
        )
    }

    private fun startPollingIfNeeded(chatId: String?) {
        val active = chatInfo?.chatStatus == ChatStatus.ACTIVE
        val isRunning = chatUpdateController.isRunning
        // Starts only for a known, ACTIVE chat whose loop is not already running, so repeated
        // loads never start a second loop.
        if (chatId != null && !isRunning && active) startDataPolling()
    }

    private val chatId get() = chatInfo?.chatId

    private fun findUserId(): String =
        chatInfo?.members?.values?.firstOrNull { it is Member.Me }?.id ?: "0000-0000-0000-0000"

    private suspend fun getPendingMessages(chatId: String): Map<String, Message> {
        // Stored unsent messages come back marked ERROR, ordered by createdAt and keyed by id.
        // Messages the mapper cannot convert are dropped.
        return messagesManager.getPendingMessages(chatId)
            .mapNotNull { outgoingMessageMapper.map(it, userId)?.copy(status = ERROR) }
            .sortedBy { it.createdAt }
            .associateBy { it.id }
    }

    private suspend fun loadChatInfo(chatId: String?) {
        val chatInfo = when (chatId) {
            // A null id asks the repository for the current chat, so the id becomes known only
            // after this call.
            null -> chatRepository.getCurrentChatInfo()
            else -> chatRepository.getChatInfo(chatId)
        }
        chatInfoState.update { chatInfo }
    }

    private suspend fun loadDiff(chatId: String) {
        // With no messages loaded there is no time to diff from, so the call does nothing.
        val lastMessageTime = messagesManager.firstMessageTime ?: return
        val messagesIds = messagesManager.getMessageIds()
        val metadataDiff = chatRepository.getMessagesDiff(chatId, messagesIds, lastMessageTime)
        if (metadataDiff.deletedIds.isNotEmpty()) {
            messagesManager.removeMessages(metadataDiff.deletedIds)
        }
        if (metadataDiff.newIds.isNotEmpty() || metadataDiff.updatedIds.isNotEmpty()) {
            // New and updated ids are fetched in one request. For example, new [a] and updated [b]
            // fetch [a, b].
            val changedMessagesIds = metadataDiff.newIds + metadataDiff.updatedIds
            val gotMessages = chatRepository.getMessages(chatId, changedMessagesIds)
            messagesManager.addMessages(gotMessages)
        }
    }

    private suspend fun loadLastReceivedMessages(chatId: String?) {
        if (chatId == null) {
            // Without a chat id, pending messages cannot be looked up, so only the current chat's
            // messages are added.
            messagesManager.addMessages(chatRepository.getCurrentChatMessages())
            return
        }

        messagesManager.addMessages(
            chatRepository.getLastMessages(chatId) + getPendingMessages(chatId)
        )
    }

    suspend fun resendMessage(messageId: String) {
        // Nothing to resend if the manager returns no message for this id. The old entry is
        // removed before the send adds it again.
        val message = messagesManager.deleteMessage(messageId) ?: return
        messagesManager.removeMessages(listOf(messageId))
        sendMessage(message, isPendingMessage = true)
    }

    suspend fun sendMessage(message: OutgoingMessage, isPendingMessage: Boolean = false) {
        restrictionsChecker.check(message)

        val chatId = requireNotNull(chatId)
        messagesManager.applyOutgoingMessage(message, userId)

        val result = runCatching { chatRepository.sendMessage(chatId, message) }
        // A failed send is kept as a pending failure, and the exception is not rethrown to the
        // caller.
        if (result.isFailure) messagesManager.failPendingMessage(chatId, message)

        if (result.isSuccess) messagesManager.completePendingMessage(message, isPendingMessage)

        // After a send, a stopped loop is restarted. A running loop gets one extra diff and event
        // fetch so the sent message shows without waiting.
        if (!chatUpdateController.isRunning) startDataPolling()
        else {
            loadDiff(chatId)
            eventsRepository.getEvent(chatId)
        }
    }

    fun refreshChat() {
        // Only stops the loop. It starts again on the next send or on a load of an ACTIVE chat.
        chatUpdateController.stopLoop()
    }

    suspend fun loadOlderMessages() {
        // A load already running makes this return, so only one page request is in flight at a
        // time.
        val isLoading = dataState.value is ChatDataState.Loading

        if (messagesManager.hasMore || isLoading) return

        // With 20 or more messages loaded, the load counts as paging. For example, 25 messages
        // give Loading(true) and errors of type PAGINATION, while 5 give DATA_LOADING.
        val isPagination = messagesManager.messages.size >= 20
        dataState.update { ChatDataState.Loading(isPagination) }

        try {
            val lastMessageTime = messagesManager.lastMessageTime
            val chatId = requireNotNull(chatId)
            requireNotNull(lastMessageTime)

            val messages = chatRepository.getMessagesBefore(chatId, lastMessageTime)
            messagesManager.addMessages(messages, isPagination = true)
            dataState.update { ChatDataState.Ready }
        } catch (e: Throwable) {
            dataState.update { ChatDataState.Error(e, if (isPagination) PAGINATION else DATA_LOADING) }
        }
    }

    fun markAsRead(messageId: String, forceRead: Boolean = false) {
        val message = getMessage(messageId)
        // Read time is sent only when both the chat and the message are known, using the message's
        // createdAt.
        if (chatId != null && message != null) {
            messageReadInteractor.sendLastReadTime(requireNotNull(chatId), message.createdAt, forceRead)
        }
    }

    fun observeChatData(): Flow<ChatData> = combine(
        messagesManager.observeMessages(),
        chatInfoState,
    ) { messages, chatInfo ->
        ChatData(chatInfo, messages)
    }.onEach { data ->
        val chatInfo = data.chatInfo
        // This runs on every combined emission. Once the chat is no longer ACTIVE, its stored
        // pending messages are deleted.
        if (chatInfo != null && chatInfo.chatStatus != ChatStatus.ACTIVE) {
            messagesManager.deletePendingMessages(chatInfo.chatId)
        }
    }

    suspend fun loadChatData(chatId: String?) {
        val isPagination = messagesManager.messages.size >= 20
        dataState.update { ChatDataState.Loading(isPagination) }
        try {
            loadChatInfo(chatId)
            loadLastReceivedMessages(chatId = chatId)
            dataState.update { ChatDataState.Ready }
        } catch (e: Throwable) {
            dataState.update { ChatDataState.Error(e, if (isPagination) PAGINATION else DATA_LOADING) }
        }

        // Uses the id from the just-loaded info, not the argument, so a null argument still polls
        // the resolved chat. If loading failed and no info is set, polling does not start.
        startPollingIfNeeded(this.chatId)
    }
}
