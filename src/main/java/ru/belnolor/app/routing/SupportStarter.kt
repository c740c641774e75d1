/*
 * Shows support inside the calling activity rather than in a new one. A SupportFragment built from
 * the params is added through the activity's support fragment manager into android.R.id.content,
 * the root content view.
 */
package ru.belnolor.app.routing

import androidx.fragment.app.FragmentActivity
import ru.belnolor.cars.navigation.starter.SupportFromCarsStarter
import ru.belnolor.deeplink.navigation.starter.SupportFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.SupportFromDrawerStarter
import ru.belnolor.kyc.navigation.starter.SupportFromKycStarter
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.support.ui.SupportFragment
import ru.belnolor.util.android.extensions.addFragment

class SupportStarter :
    SupportFromDrawerStarter,
    SupportFromKycStarter,
    SupportFromCarsStarter,
    SupportFromDeeplinkStarter {

    override fun startSupport(activity: FragmentActivity, params: SupportStartParams) {
        // The method needs a FragmentActivity rather than a plain Context, because the fragment
        // manager comes from that activity.
        activity.supportFragmentManager.addFragment(
            android.R.id.content,
            SupportFragment.newInstance(params)
        )
    }

}
