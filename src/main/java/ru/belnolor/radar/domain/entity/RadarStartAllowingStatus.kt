/*
 * Sealed outcomes of a radar start check, where only the money-hold case carries a value: the hold
 * amount as text.
 */
package ru.belnolor.radar.domain.entity

sealed class RadarStartAllowingStatus {

    object Allowed : RadarStartAllowingStatus()
    object NeedForNotifications : RadarStartAllowingStatus()
    data class NeedForHoldMoney(val holdValue: String) : RadarStartAllowingStatus()
    object NeedForValidZone : RadarStartAllowingStatus()
}
