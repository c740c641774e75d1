package ru.belnolor.car.navigation.rent_stop_map.builder

import android.content.Context
import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams

/** Opens the car condition photos from the stop place map. */
interface ConditionCameraFromRentStopMapStarter {
    fun start(context: Context, params: ConditionFlowCameraStartParams)
}
