/*
 * Fetches chat settings and chat stats from ChatStatsApi and maps them to domain types. Settings
 * are cached in a field that loadSettings fills and getSettings reads without suspending. Call
 * loadSettings first: until it succeeds, getSettings falls back to defaults.
 */
package ru.belnolor.fos.data.repo

import ru.belnolor.fos.data.api.ChatStatsApi
import ru.belnolor.fos.data.mapper.ChatSettingsDtoMapper
import ru.belnolor.fos.data.mapper.ChatStatsDtoMapper
import ru.belnolor.fos_api.domain.settings.ChatsSettings
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.fos_api.stats.ChatStats

internal class ChatStatsRepositoryImpl(
    private val api: ChatStatsApi,
    private val chatStatsDtoMapper: ChatStatsDtoMapper,
    private val chatSettingsDtoMapper: ChatSettingsDtoMapper,
) : ChatStatRepository {

    /**
     * Stays null until loadSettings first succeeds. If the fetch or the mapping throws, the
     * previous value is kept.
     */
    private var settings: ChatsSettings? = null

    override suspend fun loadSettings() {
        settings = api.fetchChatSettings()
            .settings
            .value
            .let { chatSettingsDto ->
                chatSettingsDtoMapper.map(chatSettingsDto)
            }
    }

    /**
     * Stats are not cached. Every call makes a fresh request and maps the result.
     */
    override suspend fun getChatStats(): ChatStats {
        return api.fetchStats()
            .stats
            .let { chatStatsDto ->
                chatStatsDtoMapper.map(chatStatsDto)
            }
    }

    /**
     * Makes no network call. This lets non-suspending code read settings, possibly defaults, at
     * any time.
     */
    override fun getSettings(): ChatsSettings {
        return settings ?: ChatsSettings.default()
    }
}
