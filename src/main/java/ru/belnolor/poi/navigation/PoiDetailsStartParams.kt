package ru.belnolor.poi.navigation

import java.io.Serializable

/**
 * Opens the details of the point with [id].
 */
data class PoiDetailsStartParams(val id: String) : Serializable
