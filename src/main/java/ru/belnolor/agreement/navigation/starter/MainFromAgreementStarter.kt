/*
 * Starts the main screen from the agreement flow with the given MainStartParams.
 */
package ru.belnolor.agreement.navigation.starter

import android.content.Context
import ru.belnolor.main.navigation.MainStartParams

interface MainFromAgreementStarter {
    fun start(context: Context, params: MainStartParams)
}
