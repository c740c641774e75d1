/*
 * Serializable entry parameters for the search feature, with an optional sub-destination to open.
 */
package ru.belnolor.search.navigation

import java.io.Serializable

data class DeliSearchStartParams(
    val subPath: Destination? = null
) : Serializable {

    /**
     * Also Serializable, because it is stored as a field of the outer params.
     */
    sealed class Destination : Serializable {
        data class Search(val selectedOptionId: String) : Destination()
        object RadarSetup : Destination()
        object RadarActive : Destination()
        data class Filters(val selectedClassId: String) : Destination()
    }

}
