/*
 * Contract for displaying the paid zone status, returning nothing.
 */
package ru.belnolor.geo_zones.domain

interface PaidZoneStatusViewer {

    fun showStatus()
}
