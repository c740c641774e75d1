package ru.belnolor.fos_api.domain.stats

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the published chat stats: periodically in [scope] after [start], once on [update].
 */
interface ChatStatsUpdater {

    fun start(scope: CoroutineScope)

    suspend fun update()

    fun stop()
}
