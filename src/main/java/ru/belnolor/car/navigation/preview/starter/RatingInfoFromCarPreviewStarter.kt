package ru.belnolor.car.navigation.preview.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

<<<<<<< HEAD
/** Opens the rating goal a car's preview points to. */
=======
/** Opens the rating goal the previewed car needs first. */
>>>>>>> car
interface RatingInfoFromCarPreviewStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
