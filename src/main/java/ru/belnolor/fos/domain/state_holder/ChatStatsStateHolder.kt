/*
 * Keeps the latest ChatStats in one MutableStateFlow that serves as both the publisher and the
 * observer side, so every observer sees the same last value.
 */
package ru.belnolor.fos.domain.state_holder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import ru.belnolor.fos_api.stats.ChatStats
import ru.belnolor.fos_api.stats.ChatStatsObserver
import ru.belnolor.fos_api.stats.ChatStatsPublisher

/**
 * The last published chat stats; observers get nothing until the first publish.
 */
internal class ChatStatsStateHolder : ChatStatsObserver, ChatStatsPublisher {

    /**
     * Null means nothing has been published yet; publish never writes null back.
     */
    private val stats = MutableStateFlow<ChatStats?>(null)

    /**
     * A StateFlow conflates, so a slow collector gets only the newest stats, and publishing an
     * equal value again emits nothing.
     */
    override fun observe(): Flow<ChatStats> = stats.filterNotNull()

    override fun publish(stats: ChatStats) {
        this.stats.value = stats
    }
}
