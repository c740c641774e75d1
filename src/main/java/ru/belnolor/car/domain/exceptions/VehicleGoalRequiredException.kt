package ru.belnolor.car.domain.exceptions

import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.rating.Goal

/** The car can't be taken before the rating [ratingGoal] for this [car] is reached. */
class VehicleGoalRequiredException(val ratingGoal: Goal, val car: CarBasic) : Throwable(ratingGoal.title) {
    val goal: Goal get() = ratingGoal
    val vehicle: CarBasic get() = car
}
