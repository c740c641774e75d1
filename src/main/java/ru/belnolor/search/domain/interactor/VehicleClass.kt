/*
 * Aliases CarClass in this package; both names are one type.
 */
package ru.belnolor.search.domain.interactor

import ru.belnolor.cars.domain.entity.CarClass

typealias VehicleClass = CarClass
