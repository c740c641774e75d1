/*
 * Pairs a car id with its map position and rotation; pin and highlight info are optional.
 */
package ru.belnolor.cars.domain.entity

import ru.belnolor.util.data.LatLon

data class CarHighlight(
	val carId: CarId,
	val position: LatLon,
	val rotation: Float,
	val pinInfo: CarPinInfo?,
	val highlightInfo: CarHighlightInfo?
)
