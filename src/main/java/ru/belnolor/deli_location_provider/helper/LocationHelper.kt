package ru.belnolor.deli_location_provider.helper

import ru.belnolor.deli_location_provider.data.DeliLocationResult

/**
 * One source of device location. Callers check the permission and the enabled provider first
 * (see DeliLocationProvider).
 */
interface LocationHelper {

    /**
     * Reports one current fix, or NoData when the source has none.
     */
    fun getLocation(result: (DeliLocationResult) -> Unit)

    /**
     * Reports a fix every [intervalUpdate] ms to [result] until it is removed.
     */
    fun startListenLocation(result: (DeliLocationResult) -> Unit, intervalUpdate: Long)

    /**
     * Stops the updates started for [result].
     */
    fun removeLocationCallback(result: (DeliLocationResult) -> Unit)

    /**
     * Stops every update started here.
     */
    fun stopListenLocation()
}
