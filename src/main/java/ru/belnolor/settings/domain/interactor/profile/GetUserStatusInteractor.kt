package ru.belnolor.settings.domain.interactor.profile

interface GetUserStatusInteractor {
    /**
     * Returns Any, so callers must check the concrete type themselves.
     */
    suspend fun getUserStatus(): Any
}
