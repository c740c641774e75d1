package ru.belnolor.car.domain.exceptions

import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.rating.Goal

/** The car can't be taken before the rating [goal] for this [vehicle] is reached. */
class VehicleGoalRequiredException(val goal: Goal, val vehicle: CarBasic) : Throwable(goal.title)
