package ru.belnolor.car.navigation.preview.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Opens the rating goal the previewed car needs first. */
interface RatingInfoFromCarPreviewStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
