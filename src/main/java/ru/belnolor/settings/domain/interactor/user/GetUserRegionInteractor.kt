/*
 * Synchronous lookup of the current user's region id, typed as a non-null String.
 */
package ru.belnolor.settings.domain.interactor.user

interface GetUserRegionInteractor {
    fun getUserRegionId(): String
}
