/*
 * Formats a LatLon as a "lat,lon" string, with latitude first and no spaces.
 */
package ru.belnolor.analytics_events_api.domain.extensions

import ru.belnolor.util.data.LatLon

internal fun LatLon.toLatLonString() = "$lat,$lon"
