package ru.belnolor.car.navigation.ride.starter

import android.content.Context
import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams

/** Opens the car condition photos before the ride ends. */
interface ConditionCameraFromCarRideStarter {
    fun start(context: Context, params: ConditionFlowCameraStartParams)
}
