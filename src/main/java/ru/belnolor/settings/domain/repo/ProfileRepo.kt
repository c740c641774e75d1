/*
 * Gives profile access as a nullable stream, a nullable synchronous read, and two suspending
 * non-null loads.
 */
package ru.belnolor.settings.domain.repo

import kotlinx.coroutines.flow.Flow
import ru.belnolor.settings.domain.entity.Profile

interface ProfileRepo {

    fun observeProfile(): Flow<Profile?>

    fun getProfile(): Profile?

    suspend fun getActualProfile(init: Boolean? = null): Profile

    suspend fun fetchProfile(): Profile
}
