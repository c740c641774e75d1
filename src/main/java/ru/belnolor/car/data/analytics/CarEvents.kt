/*
 * Builds AnalyticEvent values for the car screens from the fixed event names and parameter keys in
 * the companion. The book and reserve-cancel events read the current rent from RentObserver each
 * time they are built. The ride event instead uses the rent passed in and queries BatteryService
 * on every build, so each event carries the charge at that moment. No event is sent here; the
 * sender logs what this class returns.
 */
package ru.belnolor.car.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.interactor.RentObserver

/** Analytics events of the car screens; the rent ones carry the current rent's ids. */
class CarEvents(
    private val rentObserver: RentObserver,
    private val batteryService: BatteryService,
) {

    fun screenOpened(screen: String) = AnalyticEvent(EVENT_SCREEN_OPENED, mapOf(PARAM_SCREEN to screen))

    /**
     * Takes rentObserver.rent at build time; with no rent the event carries no parameters.
     */
    fun bookScreenShown() = AnalyticEvent(EVENT_BOOK_SHOWN, rentParams(rentObserver.rent))

    fun reserveCancelConfirmed() = AnalyticEvent(EVENT_RESERVE_CANCEL, rentParams(rentObserver.rent))

    fun previewShown() = AnalyticEvent(EVENT_PREVIEW_SHOWN)

    /** The ride screen in the rent's present state, with the phone's charge. */
    fun rideEvent(rent: Rent?) = AnalyticEvent(
        EVENT_RIDE,
        rentParams(rent) + mapOf(
            PARAM_STATE to rent?.state?.javaClass?.simpleName,
            PARAM_PHONE_BATTERY to batteryService.level(),
        ),
    )

    /**
     * A null status stays in the map as a null value.
     */
    fun carInfoExpanded(carId: String, status: Any?, carName: String) = AnalyticEvent(
        EVENT_CAR_EXPANDED,
        mapOf(PARAM_CAR_ID to carId, PARAM_STATUS to status, PARAM_CAR_NAME to carName),
    )

    fun insuranceCollapsed(type: String) = AnalyticEvent(EVENT_INSURANCE_COLLAPSED, mapOf(PARAM_TYPE to type))

    /**
     * A null source is kept in the map as a null value, beside the reason.
     */
    fun error(source: String?, reason: String) =
        AnalyticEvent(EVENT_ERROR, mapOf(PARAM_SOURCE to source, PARAM_REASON to reason))

    fun surchargeTipsIncrease(carId: String) = AnalyticEvent(EVENT_SURCHARGE_TIPS, mapOf(PARAM_CAR_ID to carId))

    /**
     * Example: a rent with analyticsData gives four keys, rent_id from shortId, car_id, plan_id
     * and book_id. A null rent or null analyticsData gives an empty map, so nothing is added.
     */
    private fun rentParams(rent: Rent?): Map<String, Any?> = rent?.analyticsData?.let {
        mapOf(PARAM_RENT_ID to it.shortId, PARAM_CAR_ID to it.carId, PARAM_PLAN_ID to it.planId, PARAM_BOOK_ID to it.bookId)
    }.orEmpty()

    /**
     * PARAM_CAR_ID is used both by rentParams and by the car info and surcharge events, so all of
     * them report the car under one key.
     */
    private companion object {
        const val EVENT_SCREEN_OPENED = "s_screen_opened"
        const val EVENT_BOOK_SHOWN = "s_car_book"
        const val EVENT_RESERVE_CANCEL = "e_car_book_cancel_confirmed"
        const val EVENT_PREVIEW_SHOWN = "s_car_preview"
        const val EVENT_RIDE = "s_car_ride"
        const val EVENT_CAR_EXPANDED = "e_car_info_expanded"
        const val EVENT_INSURANCE_COLLAPSED = "e_car_insurance_collapsed"
        const val EVENT_ERROR = "e_car_info_error"
        const val EVENT_SURCHARGE_TIPS = "e_car_surcharge_tips_increase"
        const val PARAM_SCREEN = "screen"
        const val PARAM_STATE = "state"
        const val PARAM_PHONE_BATTERY = "phone_battery"
        const val PARAM_CAR_ID = "car_id"
        const val PARAM_CAR_NAME = "car_name"
        const val PARAM_STATUS = "status"
        const val PARAM_TYPE = "type"
        const val PARAM_SOURCE = "source"
        const val PARAM_REASON = "reason"
        const val PARAM_RENT_ID = "rent_id"
        const val PARAM_PLAN_ID = "plan_id"
        const val PARAM_BOOK_ID = "book_id"
    }
}
