/*
 * Debounces and sends a chat's last-read time. Each call cancels a still-running previous send,
 * then launches a new coroutine in a supervisor scope on the default dispatcher. Non-forced calls
 * wait one second first, so a burst of calls ends up sending only the last time. The send and the
 * stats refresh run under a timeout taken from the repository settings.
 */
package ru.belnolor.fos.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime

import ru.belnolor.fos.domain.repo.EventsRepository
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.fos_api.domain.stats.ChatStatsUpdater
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

internal class MessageReadInteractor(
    dispatchersProvider: DispatchersProvider,
    private val eventsRepository: EventsRepository,
    private val chatStatRepository: ChatStatRepository,
    private val chatStatsUpdater: ChatStatsUpdater,
) {

    private var job: Job? = null
    private val scope = CoroutineScope(dispatchersProvider.defaultDispatcher + SupervisorJob())

    /**
     * Only an active job is cancelled and cleared; a finished job's reference stays until the next
     * launch replaces it.
     */
    private fun cancelSendJob() {
        if (job?.isActive == true) {
            job?.cancel()
            job = null
        }
    }

    fun sendLastReadTime(chatId: String, time: LocalDateTime, force: Boolean) {
        cancelSendJob()
        // Settings are read when the call is made, so the timeout is fixed before the delay
        // starts.
        val settings = chatStatRepository.getSettings()
        job = scope.runCoroutine {
            // Non-forced updates are debounced
            if (!force) delay(1000L)
            // One timeout spans both the send and the stats update, so a slow send leaves less
            // time for the update.
            withTimeout(settings.lastReadTime.timeoutMillis) {
                eventsRepository.sendLastReadTime(chatId, time)
                chatStatsUpdater.update()
            }
        }
    }
}
