/*
 * Holds one car's map data: location, rotation, style, model, source and options keyed by string.
 */
package ru.belnolor.cars.domain.entity

import ru.belnolor.common.domain.entity.Location

data class Car(
    val id: CarId,
    val number: String = "",
    val rotation: Float = 0.0f,
    val location: Location,
    val style: CarStyle,
    val model: CarModel,
    val options: Map<String, CarOption> = mapOf(),
    val blocked: Boolean = false,
    val source: CarSource,
    val hintImageUrl: String = ""
) {

    /**
     * Uses presentation.title if non-empty, else name when shortName is null or empty, else
     * shortName; with an empty title and a null shortName, this gives name.
     */
    val displayName get() = with(model) {
        if (presentation.title.isNotEmpty()) presentation.title else if (shortName.isNullOrEmpty()) name else shortName
    }
}
