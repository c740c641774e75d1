/*
 * Closed set of navigation targets for the search feature; every variant except Exit carries the
 * start parameters its screen needs.
 */
package ru.belnolor.search.navigation

import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.search.navigation.params.DelikTourStartParams
import ru.belnolor.search.navigation.params.FilterStartParams
import ru.belnolor.search.navigation.params.SearchStartParams

sealed class DeliSearchPath {

    /**
     * Params default to null, so Search can be opened without arguments.
     */
    data class Search(val params: SearchStartParams? = null) : DeliSearchPath()

    object Exit : DeliSearchPath()

    data class Filter(val params: FilterStartParams) : DeliSearchPath()

    data class DelikTour(val params: DelikTourStartParams) : DeliSearchPath()

    data class Radar(val params: RadarStartParams) : DeliSearchPath()

}
