/*
 * Sealed outcomes of an auto-booking check: allowed, or blocked until a bank card is added or an
 * invoice is paid.
 */
package ru.belnolor.radar.domain.entity

sealed class RadarAutoBookingAllowedStatus {

    object Allowed : RadarAutoBookingAllowedStatus()
    object NeedForBankCard : RadarAutoBookingAllowedStatus()
    object NeedForPayInvoice : RadarAutoBookingAllowedStatus()
}
