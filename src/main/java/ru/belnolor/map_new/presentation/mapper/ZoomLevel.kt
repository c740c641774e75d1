/*
 * Three serializable zoom bands that ZoomLevelMapper chooses between.
 */
package ru.belnolor.map_new.presentation.mapper

import java.io.Serializable

sealed class ZoomLevel : Serializable {

    object CarsDot : ZoomLevel()

    object CarsInfo : ZoomLevel()

    object Unknown : ZoomLevel()
}
