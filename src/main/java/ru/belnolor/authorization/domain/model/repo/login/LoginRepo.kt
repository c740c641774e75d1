/*
 * Requests the SMS code for a phone, then trades that code for the user's next status.
 */
package ru.belnolor.authorization.domain.model.repo.login

import ru.belnolor.authorization.domain.authorization.UserStatus

interface LoginRepo {
    suspend fun sendSignUpRequest(phone: String)

    suspend fun authorize(phoneCountryCode: String, phone: String, code: String): UserStatus
}
