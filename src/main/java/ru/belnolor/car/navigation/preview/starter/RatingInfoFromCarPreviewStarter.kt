package ru.belnolor.car.navigation.preview.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Opens the rating goal a car's preview points to. */
interface RatingInfoFromCarPreviewStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
