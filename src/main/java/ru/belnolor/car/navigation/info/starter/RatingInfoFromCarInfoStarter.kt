package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Opens the rating goal a car's info card points to. */
interface RatingInfoFromCarInfoStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
