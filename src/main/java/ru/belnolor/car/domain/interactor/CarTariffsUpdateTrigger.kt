/*
 * Requests a reload of the car tariffs using the given method.
 */
package ru.belnolor.car.domain.interactor

import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod

interface CarTariffsUpdateTrigger {
    fun update(method: CarTariffsUpdateMethod)
}
