package ru.belnolor.helpdesk.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import ru.belnolor.helpdesk.domain.interactor.HelpdeskCollectedDataPublisher
import ru.belnolor.helpdesk_api.domain.entity.HelpdeskCollectedData
import ru.belnolor.helpdesk_api.domain.interactor.HelpdeskCollectedDataObserver

/**
 * Hands what the editor collected to the screen waiting for it; the last value is kept, as that
 * screen resumes after the editor closes, only until a collector takes it, so a later ride's
 * screen does not get it.
 */
class HelpdeskCollectedDataHolder : HelpdeskCollectedDataPublisher, HelpdeskCollectedDataObserver {

    private val flow = MutableSharedFlow<HelpdeskCollectedData>(replay = 1, extraBufferCapacity = 1)

    override fun publish(data: HelpdeskCollectedData) {
        flow.tryEmit(data)
    }

    override fun observe(): Flow<HelpdeskCollectedData> = flow.onEach { flow.resetReplayCache() }
}
