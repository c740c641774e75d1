package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Opens the rating goal the car needs first, from the car card. */
interface RatingInfoFromCarInfoStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
