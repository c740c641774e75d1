package ru.belnolor.cars.domain.entity

data class CarClass(
	val id: String,
	val name: String,
	val color: Int,
	val enabled: Boolean,
	val iconUrl: String? = null
) {

	companion object {

		/**
		 * Placeholder with blank id and name, colour 0, enabled true and no icon.
		 */
		fun empty() = CarClass("", "", 0, true)
	}
}
