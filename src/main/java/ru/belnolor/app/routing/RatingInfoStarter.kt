/*
 * Gathers six features' rating info entry points into one type. The rating, actions, overlay,
 * MaaS, car info and car preview callers all reach startRatingInfo, which is the only method an
 * implementor has to supply.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.car.navigation.info.starter.RatingInfoFromCarInfoStarter
import ru.belnolor.car.navigation.preview.starter.RatingInfoFromCarPreviewStarter
import ru.belnolor.cars.navigation.starter.RatingInfoFromOverlayStarter
import ru.belnolor.components.navigation.actions.RatingInfoFromActionsStarter
import ru.belnolor.maas.navigation.RatingInfoFromMaasStarter
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.navigation.starter.RatingInfoFromRatingStarter

/**
 * Opens rating info; the features call start, which goes to startRatingInfo.
 */
interface RatingInfoStarter : RatingInfoFromRatingStarter, RatingInfoFromActionsStarter, RatingInfoFromOverlayStarter,
    RatingInfoFromMaasStarter, RatingInfoFromCarInfoStarter, RatingInfoFromCarPreviewStarter {

    fun startRatingInfo(context: Context, params: RatingInfoStartParams)

    /**
     * Each inherited start with this signature resolves to this default, so an implementor that
     * overrode start would bypass startRatingInfo.
     */
    override fun start(context: Context, params: RatingInfoStartParams) = startRatingInfo(context, params)
}
