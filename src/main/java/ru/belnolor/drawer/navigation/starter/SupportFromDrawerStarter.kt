/*
 * Contract for opening support; it needs a FragmentActivity rather than a plain Context, plus
 * start params.
 */
package ru.belnolor.drawer.navigation.starter

import androidx.fragment.app.FragmentActivity
import ru.belnolor.support.navigation.SupportStartParams

interface SupportFromDrawerStarter {
    fun startSupport(activity: FragmentActivity, params: SupportStartParams)
}
