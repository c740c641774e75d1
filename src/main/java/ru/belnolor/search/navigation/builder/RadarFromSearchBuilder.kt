package ru.belnolor.search.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.radar.navigation.RadarStartParams

/**
 * Builds the radar screen opened from the search sheet.
 */
interface RadarFromSearchBuilder {
    fun createFragment(params: RadarStartParams): Fragment
}
