/*
 * Enriches every outgoing analytics event with user, location and rent context before it is sent.
 * The result is a copy of the event with a new params map, so the original event is left
 * untouched.
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.AnalyticsEventTransformer
import ru.belnolor.analytics_events_api.domain.extensions.toLatLonString
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.domain.UserIdProvider

class AnalyticsParamsTransformer(
    private val userClientIdProvider: UserIdProvider,
    private val rentObserver: RentObserver,
    private val userLocationInteractor: UserLocationInteractor
) : AnalyticsEventTransformer {

    override fun transform(analyticEvent: AnalyticEvent): AnalyticEvent {
        val params = analyticEvent.params.toMutableMap()
        // user_id and device_lat_long are always written, as empty strings when unknown, and they
        // override any same-named param the event carried.
        params[PARAM_USER_ID] = userClientIdProvider.getUserId().orEmpty()
        params[PARAM_DEVICE_LAT_LONG] =
            userLocationInteractor.cachedLocation?.latLon?.toLatLonString().orEmpty()
        rentObserver.rent?.let { rent ->
            params[PARAM_RENT_ID] = rent.id
            // car_id is added only when the rent has a car whose id value is non-blank. Otherwise
            // any car_id already in the event stays as it was.
            rent.car?.id?.value?.takeIf { it.isNotBlank() }?.let { carId ->
                params[PARAM_CAR_ID] = carId
            }
        }
        return analyticEvent.copy(params = params)
    }

    companion object {
        private const val PARAM_USER_ID = "user_id"
        private const val PARAM_DEVICE_LAT_LONG = "device_lat_long"
        private const val PARAM_RENT_ID = "rent_id"
        private const val PARAM_CAR_ID = "car_id"
    }
}
