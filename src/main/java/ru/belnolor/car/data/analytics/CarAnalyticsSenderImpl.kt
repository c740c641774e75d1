/*
 * Implements the car analytics sender by building each event in CarEvents and logging it through
 * Analytics. onAction is the one exception: it skips CarEvents and hands the tariff action's own
 * analyticsData to the common sender. No method here adds parameters of its own.
 */
package ru.belnolor.car.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.rent.domain.entity.Rent

class CarAnalyticsSenderImpl(
    private val analytics: Analytics,
    private val events: CarEvents,
    private val commonAnalyticsSender: CommonAnalyticsSender,
) : CarAnalyticsSender {

    override fun sendScreenOpened(screen: String) = analytics.logEvent(events.screenOpened(screen))

    override fun sendBookScreenShown() = analytics.logEvent(events.bookScreenShown())

    override fun sendReserveCancelConfirmed() = analytics.logEvent(events.reserveCancelConfirmed())

    override fun sendPreviewShown() = analytics.logEvent(events.previewShown())

    /**
     * A null rent still logs the ride event, with no rent ids, a null state and the battery level.
     */
    override fun sendRideEvent(rent: Rent?) = analytics.logEvent(events.rideEvent(rent))

    /**
     * status is untyped and may be null; it goes into the event as it is.
     */
    override fun trackCarInfoExpanded(carId: String, status: Any?, carName: String) =
        analytics.logEvent(events.carInfoExpanded(carId, status, carName))

    override fun trackInsuranceCollapsed(type: String) = analytics.logEvent(events.insuranceCollapsed(type))

    override fun trackError(source: String?, reason: String) = analytics.logEvent(events.error(source, reason))

    override fun trackSurchargeTipsIncrease(carId: String) = analytics.logEvent(events.surchargeTipsIncrease(carId))

    /**
     * Uses the common sender, not Analytics, so this event takes the shared analytics path.
     */
    override fun onAction(action: CarTariff.Action) = commonAnalyticsSender.sendAnalytics(action.analyticsData)
}
