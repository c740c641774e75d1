/*
 * Starts support on a FragmentActivity rather than a plain context, with the given start params.
 */
package ru.belnolor.deeplink.navigation.starter

import androidx.fragment.app.FragmentActivity
import ru.belnolor.support.navigation.SupportStartParams

interface SupportFromDeeplinkStarter {
    fun startSupport(appCompatActivity: FragmentActivity, startParams: SupportStartParams)
}
