/*
 * Periodically reads chat statistics from the repository and hands them to the publisher. start
 * launches a timer flow in the caller's scope, using the interval from the repository settings,
 * and each tick runs update; flow errors pass through ignoreFlowErrors. The running job is kept in
 * a field so that start and stop can check and cancel it.
 */
package ru.belnolor.fos.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.fos_api.domain.stats.ChatStatsUpdater
import ru.belnolor.fos_api.stats.ChatStatsPublisher
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.timerFlow

class ChatStatUpdaterImpl(
    private val chatStatsRepository: ChatStatRepository,
    private val chatStatsPublisher: ChatStatsPublisher
) : ChatStatsUpdater {

    private var job: Job? = null

    override fun start(scope: CoroutineScope) {
        // A second start while the job is active does not launch a duplicate timer. Nothing starts
        // when the FosChat feature is off.
        if (job?.isActive == true || !Feature.FosChat.isEnabled) return
        job = timerFlow(chatStatsRepository.getSettings().stats.intervalMillis)
            .onEach { update() }
            .ignoreFlowErrors()
            .launchIn(scope)
    }

    override suspend fun update() {
        val stats = chatStatsRepository.getChatStats()
        chatStatsPublisher.publish(stats)
    }

    override fun stop() {
        // Calling stop with no job, or with a finished one, does nothing.
        if (job?.isActive == true) {
            job?.cancel()
        }
    }
}
