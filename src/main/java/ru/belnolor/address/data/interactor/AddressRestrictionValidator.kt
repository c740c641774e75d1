/*
 * Decides whether a location lies inside the loaded geo zones and reports the answer through a
 * callback, whatever the order in which location and zones arrive. startValidation stores the
 * location and callback, and setGeoZones stores the zones. The check runs once both are present,
 * and every later call to either method runs it again.
 */
package ru.belnolor.address.data.interactor

import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.geo_zones.isInGeoZone
import ru.belnolor.util.data.LatLon

class AddressRestrictionValidator(
) {

    private var geoZones: List<GeoZoneArea>? = null
    private var location: LatLon? = null
    private var callback: (Boolean) -> Unit = {}

    private fun checkLocation(location: LatLon) {
        // While zones are unset the check is deferred, and setGeoZones runs it later with the
        // stored location.
        val zones = geoZones ?: return
        // With no zones loaded there is no restriction
        val isInValidZone = zones.isEmpty() ||
            location.isInGeoZone(geoZoneData = zones)
        callback(isInValidZone)
    }

    fun startValidation(
        location: LatLon,
        allow: (Boolean) -> Unit,
    ) {
        this.callback = allow
        this.location = location
        if (geoZones != null) {
            checkLocation(location)
        }
    }

    /**
     * Clears zones and location but keeps the last callback, so checks stop until both are
     * supplied again.
     */
    fun reset() {
        geoZones = null
        location = null
    }

    fun setGeoZones(geoZones: List<GeoZoneArea>) {
        this.geoZones = geoZones
        val location = location
        if (location != null) {
            checkLocation(location)
        }
    }

}
