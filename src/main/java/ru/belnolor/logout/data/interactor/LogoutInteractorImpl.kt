package ru.belnolor.logout.data.interactor

import ru.belnolor.logout.domain.interactor.LogoutInteractor

/**
 * Signing out is local: the user's stored data, the token included, is erased.
 */
class LogoutInteractorImpl(private val appDataEraser: AppDataEraser) : LogoutInteractor {

    override suspend fun logout() = appDataEraser.erase()
}
