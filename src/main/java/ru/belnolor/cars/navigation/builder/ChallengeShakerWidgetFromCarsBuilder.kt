package ru.belnolor.cars.navigation.builder

import android.content.Context
import android.view.View

/**
 * The view is built for the given context; the listener receives a Boolean from the widget.
 */
interface ChallengeShakerWidgetFromCarsBuilder {
    fun createView(context: Context, readyForChallengeListener: (Boolean) -> Unit): View
}
