package ru.belnolor.components.navigation.actions

import android.content.Context
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/**
 * Opens the rating info screen for a server action.
 */
interface RatingInfoFromActionsStarter {
    fun start(from: Context, params: RatingInfoStartParams)
}
