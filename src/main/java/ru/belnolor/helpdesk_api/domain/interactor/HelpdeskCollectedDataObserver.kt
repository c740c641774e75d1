package ru.belnolor.helpdesk_api.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.helpdesk_api.domain.entity.HelpdeskCollectedData

/** What the helpdesk editor collects in its Collect flow, for the screen that opened it. */
interface HelpdeskCollectedDataObserver {
    fun observe(): Flow<HelpdeskCollectedData>
}
