/*
 * Factory methods that each return a new AnalyticEvent with a fixed event name for a deeplink
 * case.
 */
package ru.belnolor.cars.domain.analytics.deeplink

import ru.belnolor.analytics.AnalyticEvent

class CarsDeeplinkEvents {

	fun deeplinkMapSearch() = AnalyticEvent("e_deeplink_map_delisearch")

	fun deeplinkMapSearchRadar() = AnalyticEvent("e_deeplink_map_delisearch_radar")

	fun universalLinkCar() = AnalyticEvent("e_universal_link_car")

	companion object
}
