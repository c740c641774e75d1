package ru.belnolor.cars.domain.entity

/** A car model from the models list; [presentation] carries the title shown instead of the names. */
data class CarModel(
    val id: String = "",
    val name: String? = null,
    val shortName: String? = null,
    val longName: String = "",
    val type: CarClass = CarClass.empty(),
    val iconUrl: String = "",
    val classId: String = type.id,
    val defaultStyle: CarStyle = CarStyle(),
    val presentation: Presentation = Presentation(),
    val shortTitle: String = "",
    val header: Header? = null,
    val shortImage: String = "",
) {
    data class Presentation(val title: String = "")

    /** The header line a car card shows over the model. */
    data class Header(val text: String, val iconUrl: String)
}
