package ru.belnolor.settings.domain.interactor.email

import kotlinx.coroutines.flow.Flow

/**
 * Tells open screens that the user's e-mail was changed.
 */
interface EmailChangeInteractor {
    fun emitEmail(email: String)

    fun getEmailFlow(): Flow<String>
}
