package ru.belnolor.search.domain.entity

import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarOption

typealias ClassInfo = CarClass

typealias VehicleClass = CarClass

typealias OptionItem = CarOption

typealias FilterOption = CarOption

typealias ModelId = String

/** The models of each car class, in the classes' order. */
typealias ModelsMap = Map<CarClass, List<FilterModel>>

/** A car model as the model choice shows it. */
data class FilterModel(
    val id: ModelId,
    val imageUrl: String,
    val title: String,
)
