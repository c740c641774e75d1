package ru.belnolor.settings.data.repo.email

import ru.belnolor.settings.data.api.ProfileApi

internal class EmailRepoImpl(private val profileApi: ProfileApi) {

    /**
     * The server sends a confirmation letter to the new address; errors come as exceptions.
     */
    suspend fun changeEmail(email: String) {
        profileApi.changeEmail(email)
    }
}
