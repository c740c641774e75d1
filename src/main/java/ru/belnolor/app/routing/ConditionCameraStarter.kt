/*
 * Joins the condition camera starters of the car ride and rent stop map flows, so one
 * implementation serves both.
 */
package ru.belnolor.app.routing

import ru.belnolor.car.navigation.rent_stop_map.builder.ConditionCameraFromRentStopMapStarter
import ru.belnolor.car.navigation.ride.starter.ConditionCameraFromCarRideStarter

interface ConditionCameraStarter :
    ConditionCameraFromCarRideStarter,
    ConditionCameraFromRentStopMapStarter
