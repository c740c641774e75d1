/*
 * start needs a Context and MainStartParams, and neither is optional here.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

interface MainFromRegistrationStarter {
    fun start(context: Context, params: MainStartParams)
}
