/*
 * Picks when a search begins: right away, or at a moment given as a Calendar.
 */
package ru.belnolor.radar.domain.entity

import java.util.Calendar

sealed class RadarSearchStart {

    object Now : RadarSearchStart()
    data class AtTime(val start: Calendar) : RadarSearchStart()
}
