package ru.belnolor.car.domain.interactor

import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod

/** Asks the car card to reload its tariffs (after a package is bought or a booking changes them). */
interface CarTariffsUpdateTrigger {
    fun update(method: CarTariffsUpdateMethod)
}
