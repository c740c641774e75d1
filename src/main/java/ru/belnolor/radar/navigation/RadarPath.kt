/*
 * Closed set of navigation targets as singleton objects, so a when over RadarPath can cover every
 * case without an else branch.
 */
package ru.belnolor.radar.navigation

sealed class RadarPath {

    object Start : RadarPath()

    object Root : RadarPath()

    object Up : RadarPath()

    object Duration : RadarPath()

    object Search : RadarPath()

    object DeliSearch : RadarPath()

    object AppSettings : RadarPath()

    object RentsHistory : RadarPath()

    object CardAdd : RadarPath()
}
