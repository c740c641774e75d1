package ru.belnolor.drawer.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.drawer.domain.entity.UserTypeChangeRequestData

/**
 * Asks the drawer to switch between the personal and the corporate account.
 */
interface UserTypeChangeRequester {
    fun request(data: UserTypeChangeRequestData)
    fun getRequests(): Flow<UserTypeChangeRequestData>
}
