/*
 * Holds the raw inputs gathered for the drawer before they are mapped into view state. Every field
 * has a default, so an empty payload means no profile, not loading, nothing unpaid and zero unread
 * messages.
 */
package ru.belnolor.drawer.presentation

import ru.belnolor.geo_zones.domain.entity.PaidZonesStatus
import ru.belnolor.settings.domain.entity.Profile

internal data class DrawerViewPayload(
    val profile: Profile? = null,
    val loading: Boolean = false,
    val hasUnpaid: Boolean = false,
    val paidZonesStatus: PaidZonesStatus? = null,
    val walletBalance: String? = null,
    val unreadChatMessages: Int = 0,
)
