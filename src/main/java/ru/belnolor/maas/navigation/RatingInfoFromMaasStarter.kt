package ru.belnolor.maas.navigation

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Opens the rating goal the MaaS offer needs first. */
interface RatingInfoFromMaasStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
