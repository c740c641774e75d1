package ru.belnolor.settings.data.datastore

import ru.belnolor.settings.domain.entity.Profile

/**
 * Where the profile is loaded from.
 */
internal interface ProfileStorage {
    suspend fun getProfile(init: Boolean?): Profile
}
