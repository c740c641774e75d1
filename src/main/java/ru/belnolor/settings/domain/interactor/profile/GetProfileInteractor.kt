/*
 * Declares profile access: suspending calls that load the profile, synchronous reads of the
 * current value, which may be null, and a flow of changes.
 */
package ru.belnolor.settings.domain.interactor.profile

import kotlinx.coroutines.flow.Flow
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.UserData

interface GetProfileInteractor {
    suspend fun fetchProfile(): Profile

    suspend fun getActualProfile(init: Boolean? = null): Profile

    fun getProfile(): Profile?

    fun getUserData(): UserData?

    fun isProfileDenied(): Boolean

    fun getProfileFlow(): Flow<Profile?>

    fun getAutoHoldValue(): String
}
