/*
 * Serializable start arguments for car search: input hint and minimum query length.
 */
package ru.belnolor.search_car.navigation

import java.io.Serializable

data class SearchCarStartParams(val placeholder: String?, val minInputLength: Int?) : Serializable
