/*
 * Decides whether the radar may start or auto-book and whether the device time zone matches the
 * user's, returning a status object for each check instead of throwing.
 */
package ru.belnolor.radar.data.interactor

import android.Manifest

import java.util.TimeZone
import java.util.concurrent.TimeUnit

import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.deli_notifications.presentation.NotificationShower
import ru.belnolor.radar.domain.entity.RadarAutoBookingAllowedStatus
import ru.belnolor.radar.domain.entity.RadarStartAllowingStatus
import ru.belnolor.radar.domain.entity.RadarTimeZoneStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.android.domain.PermissionsChecker

class RadarSetupValidator(
    private val profileInteractor: GetProfileInteractor,
    private val bankCardsInteractor: BankCardsDataInteractor,
    private val userTimeInteractor: GetUserTimeInteractor,
    private val permissionsChecker: PermissionsChecker,
    private val notificationShower: NotificationShower
) {

    /**
     * Turning auto-booking off is always Allowed without loading cards, while turning it on needs
     * loadCards() to return true.
     */
    suspend fun validateAutoBooking(turnedOn: Boolean): RadarAutoBookingAllowedStatus {
        return when {
            turnedOn && !bankCardsInteractor.loadCards() -> RadarAutoBookingAllowedStatus.NeedForBankCard
            else -> RadarAutoBookingAllowedStatus.Allowed
        }
    }

    /**
     * Notification permission and an enabled channel are checked first, so lacking either yields
     * NeedForNotifications even when the zone or money hold checks would also fail.
     */
    fun validateStart(
        autoBookEnabled: Boolean,
        radiusInZone: Boolean,
        allowToHoldMoney: Boolean
    ): RadarStartAllowingStatus = if (permissionsChecker
            .hasAllPermissions(Manifest.permission.POST_NOTIFICATIONS) && notificationShower
            .isChannelEnabled
    ) {
        when {
            !radiusInZone -> RadarStartAllowingStatus.NeedForValidZone
            // Hold consent is required only with auto-booking on, consent not yet given and a
            // non-blank auto-hold value, which is passed into the status.
            !allowToHoldMoney &&
                autoBookEnabled &&
                profileInteractor.getAutoHoldValue().isNotBlank() -> RadarStartAllowingStatus
                .NeedForHoldMoney(profileInteractor.getAutoHoldValue())
            else -> RadarStartAllowingStatus.Allowed
        }
    } else {
        RadarStartAllowingStatus.NeedForNotifications
    }

    fun validateTimeZone(): RadarTimeZoneStatus {
        // Device time zone offset in seconds, compared with the user's value
        val currentTimeZoneOffset = TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().rawOffset.toLong())
        // For UTC+3, a rawOffset of 10800000 ms gives 10800, so the user value must be exactly
        // 10800 to be Current, and rawOffset ignores daylight saving.
        return when (userTimeInteractor.getTimeMillis()) {
            currentTimeZoneOffset -> RadarTimeZoneStatus.Current
            else -> RadarTimeZoneStatus.DifferentFromUser
        }
    }
}
