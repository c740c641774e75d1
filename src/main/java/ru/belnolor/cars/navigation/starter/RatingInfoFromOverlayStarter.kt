/*
 * Starts rating info screens; OverlayRouterImpl uses it for rating changes.
 */
package ru.belnolor.cars.navigation.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

interface RatingInfoFromOverlayStarter {

    fun start(context: Context, params: RatingInfoStartParams)
}
