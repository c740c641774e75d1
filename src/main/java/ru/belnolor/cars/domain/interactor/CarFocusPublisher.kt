package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarId

interface CarFocusPublisher {
    /** Focuses the rent's car on the map (null, once the rent has ended, drops the focus). */
    fun publish(focusedCarNumber: String?)
    fun focus(carId: String?)
    fun setFocusedCarId(carId: CarId?)

    /** Sets the previewed car. */
    fun publishFocus(carId: CarId?)

    /** Sets the car whose card is loading. */
    fun setLoadingCar(carId: CarId?)

    /** Sets the car whose card is shown. */
    fun focusCar(carId: CarId?)
}
