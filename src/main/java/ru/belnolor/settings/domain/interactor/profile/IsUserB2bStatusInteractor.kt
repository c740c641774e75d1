package ru.belnolor.settings.domain.interactor.profile

interface IsUserB2bStatusInteractor {
    /**
     * False while no profile is loaded.
     */
    fun isUserB2b(): Boolean
}
