/*
 * Immutable snapshot of one rent that pairs its current RentState with related car, refuel, zone,
 * analytics and payment details.
 */
package ru.belnolor.rent.domain.entity

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.rent.domain.entity.inner.PaymentInfo
import ru.belnolor.rent.domain.entity.inner.RentAnalyticsData
import ru.belnolor.rent.domain.entity.inner.RentRefuelInfo

/**
 * Car, refuel, destination zone and payment info are nullable, so consumers must handle a rent
 * that lacks any of them.
 */
data class Rent(
    val id: String,
    val car: Car?,
    val state: RentState,
    val refuel: RentRefuelInfo?,
    val destinationZone: GeoZone?,
    val analyticsData: RentAnalyticsData,
    val isShowingOtherCarsAllowed: Boolean,
    val paymentInfo: PaymentInfo?,
)
