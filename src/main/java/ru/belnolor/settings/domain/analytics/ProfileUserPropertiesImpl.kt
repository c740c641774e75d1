/*
 * Builds analytics user-property pairs, each pairing a fixed property key with the given value as
 * text. The status property turns a ProfileStatus into its numeric code and then into a string.
 */
package ru.belnolor.settings.domain.analytics

import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.entity.ProfileStatus.Companion.statusCodeOf

class ProfileUserPropertiesImpl : ProfileUserProperties {

    companion object {
        private const val USER_ID_PROPERTY = "delitimeuserid"
        private const val REGION_PROPERTY = "region_id"
        private const val BONUS_PROPERTY = "bonus"
        private const val STATUS_PROPERTY = "status"
    }

    override fun userIdProperty(userId: String) = Pair(USER_ID_PROPERTY, userId)

    override fun regionIdProperty(regionId: String) = Pair(REGION_PROPERTY, regionId)

    override fun bonusProperty(bonus: String) = Pair(BONUS_PROPERTY, bonus)

    /**
     * For example, ACTIVE gives the pair of "status" and "4", because its code is 4.
     */
    override fun statusProperty(status: ProfileStatus) = Pair(STATUS_PROPERTY, status.statusCodeOf.toString())
}
