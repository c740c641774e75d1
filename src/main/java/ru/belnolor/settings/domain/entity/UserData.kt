/*
 * Gathers a user's profile in one object. It holds identity, email with its confirmation flag,
 * profile status with reason texts, settings, bonus, B2B request state, and package and insurance
 * data. The flags isB2bActivated and isB2bPending are worked out from b2bRequestStatus on each
 * access, so they always match it.
 */
package ru.belnolor.settings.domain.entity

import ru.belnolor.b2b.domain.entity.B2bRequestStatus
import ru.belnolor.packages.domain.entity.ClientPackage

data class UserData(
    val userId: String,
    val username: String,
    val email: Email,
    val name: String,
    val ratingText: String,

    val status: ProfileStatus,
    val reasonText: String,
    val settings: UserSettings,
    val bonus: Float,
    val insurance: Boolean,
    val refCode: String,
    val reasonTitle: String,
    val isB2bAvailable: Boolean,
    val isB2b: Boolean,
    val b2bRequestStatus: B2bRequestStatus,
    val b2bRegisterButtonText: String?,
    val b2bRegisterButtonUrl: String?,
    val companyName: String,
    val analyticsBlockedReason: String?,
    val analyticsDeclinedReason: String?,
    val isPackageAvailable: Boolean,
    val clientPackage: ClientPackage?,
    val insurances: Insurances?,
    val isMapEnabled: Boolean,
    val additional: String,
) {
    data class Email(val value: String, val isConfirmed: Boolean)

    /**
     * These are custom getters, not constructor properties, so equals, copy and the componentN
     * functions leave them out.
     */
    val isB2bActivated get() = b2bRequestStatus == B2bRequestStatus.ACTIVATED
    val isB2bPending get() = b2bRequestStatus == B2bRequestStatus.PENDING
}
