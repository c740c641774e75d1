/*
 * Each method fires one car event; only sendRideEvent takes a nullable rent, and onAction takes a
 * tariff action instead of plain strings.
 */
package ru.belnolor.car.data.analytics

import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.rent.domain.entity.Rent

/**
 * Sends the car screens' analytics events.
 */
interface CarAnalyticsSender {
    fun sendScreenOpened(screen: String)
    fun sendBookScreenShown()
    fun sendReserveCancelConfirmed()
    fun sendPreviewShown()
    fun sendRideEvent(rent: Rent?)
    fun trackCarInfoExpanded(carId: String, status: Any?, carName: String)
    fun trackInsuranceCollapsed(type: String)
    fun trackError(source: String?, reason: String)
    fun trackSurchargeTipsIncrease(carId: String)
    fun onAction(action: CarTariff.Action)
}
