/*
 * Decides whether booking may go ahead by checking that the app can show notifications.
 */
package ru.belnolor.confirmation_booking.data.interactor

import android.Manifest

import ru.belnolor.confirmation_booking.domain.entity.BookingAvailabilityStatus
import ru.belnolor.deli_notifications.presentation.NotificationShower
import ru.belnolor.util.android.domain.PermissionsChecker

class BookingAvailabilityVerifier(
    private val permissionsChecker: PermissionsChecker,
    private val notificationShower: NotificationShower
) {

    fun checkAvailability(): BookingAvailabilityStatus {
        // Both the notification permission and an enabled channel are required; if either is
        // missing, the caller is told to enable notifications instead of booking.
        return if (permissionsChecker.hasAllPermissions(Manifest.permission.POST_NOTIFICATIONS) &&
            notificationShower.isChannelEnabled
        ) {
            BookingAvailabilityStatus.Allowed
        } else {
            BookingAvailabilityStatus.NeedForEnableNotifications
        }
    }
}
