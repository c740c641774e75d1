/*
 * Passes user type change requests from callers of request to collectors of getRequests through
 * one shared flow. The flow is created on first use by either method.
 */
package ru.belnolor.drawer.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.drawer.domain.entity.UserTypeChangeRequestData

class UserTypeChangeRequesterImpl : UserTypeChangeRequester {
    private val eventsLazy = lazy { createEventFlow() }

    private fun getEventFlow() = eventsLazy.value

    /**
     * With replay 0, a request emitted while nothing is collecting is not kept for later
     * collectors. The unbounded extra buffer lets tryEmit succeed without suspending while a
     * collector is slow.
     */
    private fun createEventFlow() = MutableSharedFlow<UserTypeChangeRequestData>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE
    )

    override fun request(data: UserTypeChangeRequestData) {
        getEventFlow().tryEmit(data)
    }

    override fun getRequests(): Flow<UserTypeChangeRequestData> = getEventFlow()
}
