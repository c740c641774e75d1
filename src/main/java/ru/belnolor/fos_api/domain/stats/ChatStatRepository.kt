package ru.belnolor.fos_api.domain.stats

import ru.belnolor.fos_api.domain.settings.ChatsSettings
import ru.belnolor.fos_api.stats.ChatStats

interface ChatStatRepository {

    /** Fetches the chat settings that [getSettings] returns from then on. */
    suspend fun loadSettings()

    suspend fun getChatStats(): ChatStats

    fun getSettings(): ChatsSettings
}
