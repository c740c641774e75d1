/*
 * Starts sign-up for the given phone number; the call suspends until the request returns.
 */
package ru.belnolor.authorization.domain.phone

interface SignUpInteractor {
    suspend fun signUp(phone: String)
}
