package ru.belnolor.settings.domain.analytics

import ru.belnolor.settings.domain.entity.ProfileStatus

/**
 * Analytics user properties built from the profile, as name to value pairs.
 */
interface ProfileUserProperties {
    fun userIdProperty(userId: String): Pair<String, String>

    fun regionIdProperty(regionId: String): Pair<String, String>

    fun bonusProperty(bonus: String): Pair<String, String>

    fun statusProperty(status: ProfileStatus): Pair<String, String>
}
