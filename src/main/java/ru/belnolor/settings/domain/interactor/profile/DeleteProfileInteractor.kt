package ru.belnolor.settings.domain.interactor.profile

import ru.belnolor.common.domain.entity.UiBlockAction

interface DeleteProfileInteractor {
    /**
     * Asks the server to delete the profile; returns the action the server sends back.
     */
    suspend fun deleteProfile(): UiBlockAction?
}
