/*
 * Opens the support screen from the liveness check's host activity with the given params.
 */
package ru.belnolor.kyc.navigation.starter

import androidx.fragment.app.FragmentActivity
import ru.belnolor.support.navigation.SupportStartParams

interface SupportFromKycStarter {
    fun startSupport(activity: FragmentActivity, params: SupportStartParams)
}
