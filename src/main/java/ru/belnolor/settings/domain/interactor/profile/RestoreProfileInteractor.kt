/*
 * Domain contract for restoring the user's profile through one suspending call with no result.
 */
package ru.belnolor.settings.domain.interactor.profile

interface RestoreProfileInteractor {
    suspend fun restoreProfile()
}
