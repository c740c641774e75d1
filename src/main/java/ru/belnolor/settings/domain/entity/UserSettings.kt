/*
 * Immutable value holder for one user's settings, including support contacts, several feature
 * flags, an auto-hold value and a count of expiring documents.
 */
package ru.belnolor.settings.domain.entity

data class UserSettings(
    val supportPhone: String,
    val isNeedToSignContract: Boolean,
    val isRadarAutobookingAvailable: Boolean,
    val isNeedShowAutoFixHold: Boolean,
    val autoHoldValue: String,
    val isRatingEnabled: Boolean,
    val supportContactList: List<SupportContact>,
    val autoChooseCar: Boolean,
    val expiringDocumentsCount: Int
)
