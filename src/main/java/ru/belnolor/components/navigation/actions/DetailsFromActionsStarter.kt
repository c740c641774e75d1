package ru.belnolor.components.navigation.actions

import androidx.fragment.app.FragmentActivity
import ru.belnolor.details.navigation.DetailsStartParams

/**
 * Opens the details sheet of a server action over the given activity.
 */
interface DetailsFromActionsStarter {
    fun start(from: FragmentActivity, params: DetailsStartParams)
}
