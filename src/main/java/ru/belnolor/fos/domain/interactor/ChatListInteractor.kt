package ru.belnolor.fos.domain.interactor

import ru.belnolor.fos.domain.entity.ChatShortData
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.repo.ChatRepository

/** The user's chats of the two tabs: active and finished ones. */
class ChatListInteractor internal constructor(private val chatRepository: ChatRepository) {

    suspend fun loadActiveChats(): List<ChatShortData> = chatRepository.getChatList(ChatStatus.ACTIVE)

    suspend fun loadInactiveChats(): List<ChatShortData> = chatRepository.getChatList(ChatStatus.INACTIVE)
}
