/*
 * Exposes the chat stats as a coroutine Flow that callers collect.
 */
package ru.belnolor.fos_api.stats

import kotlinx.coroutines.flow.Flow

interface ChatStatsObserver {

    fun observe(): Flow<ChatStats>
}
