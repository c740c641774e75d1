/*
 * Opens the main part of the app from sign-in, passing MainStartParams along.
 */
package ru.belnolor.authorization.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

interface MainFromAuthStarter {
    fun start(context: Context, params: MainStartParams)
}
