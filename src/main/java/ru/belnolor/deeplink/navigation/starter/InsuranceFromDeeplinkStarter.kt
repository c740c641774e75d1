/*
 * Starts the insurance screen from the caller's context with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.insurance.navigation.InsuranceStartParams

interface InsuranceFromDeeplinkStarter {
    fun start(callerContext: Context, startParams: InsuranceStartParams)
}
