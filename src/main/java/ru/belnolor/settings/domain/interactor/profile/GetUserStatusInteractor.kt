/*
 * Declares a single suspending call that returns the current UserStatus.
 */
package ru.belnolor.settings.domain.interactor.profile

import ru.belnolor.settings.domain.entity.UserStatus

interface GetUserStatusInteractor {
    suspend fun getUserStatus(): UserStatus
}
