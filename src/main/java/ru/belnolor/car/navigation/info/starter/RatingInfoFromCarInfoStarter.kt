package ru.belnolor.car.navigation.info.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

<<<<<<< HEAD
/** Opens the rating goal a car's info card points to. */
=======
/** Opens the rating goal the car needs first, from the car card. */
>>>>>>> car
interface RatingInfoFromCarInfoStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
