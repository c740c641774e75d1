/*
 * Turns the server's chat settings, which may be absent or partial, into a complete ChatsSettings,
 * filling each missing value from ChatsSettings.default().
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.api.response.ChatSettingsDto
import ru.belnolor.fos_api.domain.settings.ChatsSettings

internal class ChatSettingsDtoMapper {

    /**
     * Every value the server leaves out keeps the one of ChatsSettings.default().
     */
    fun map(dto: ChatSettingsDto?): ChatsSettings {
        // Built once per call, so every missing value, however deep, takes its fallback from the
        // same defaults; a null dto gives the defaults throughout.
        val default = ChatsSettings.default()
        // E.g. a dto with only stats.intervalMillis set keeps that interval and takes maxErrors,
        // retryDelayMillis, delayMillis and timeoutMillis from the defaults.
        return ChatsSettings(
            stats = ChatsSettings.Stats(
                intervalMillis = dto?.stats?.intervalMillis ?: default.stats.intervalMillis
            ),
            loop = ChatsSettings.Loop(
                messages = ChatsSettings.Messages(
                    maxErrors = dto?.loop?.messages?.maxErrors ?: default.loop.messages.maxErrors,
                    retryDelayMillis = dto?.loop?.messages?.retryDelayMillis ?: default.loop.messages.retryDelayMillis,
                ),
                longpoll = ChatsSettings.Longpoll(
                    delayMillis = dto?.loop?.longpoll?.delayMillis ?: default.loop.longpoll.delayMillis
                ),
            ),
            lastReadTime = ChatsSettings.LastReadTime(
                timeoutMillis = dto?.lastReadTime?.timeoutMillis ?: default.lastReadTime.timeoutMillis
            ),
        )
    }
}
