/*
 * Turns each InfoPath value into a navigation action on the host activity. It can swap the terms
 * fragment into the container, open the web viewer with the path's params, remove the fragment
 * held by the container, or finish the task's activities.
 */
package ru.belnolor.info.presentation.router

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.info.presentation.base.router.InfoRouter
import ru.belnolor.info.ui.terms.TermsOfServiceFragment
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.web_viewer.ui.DeliWebViewActivity

internal class InfoRouterImpl(
    private val activity: FragmentActivity,
    @IdRes private val containerId: Int,
) : InfoRouter {

    override fun accept(path: InfoPath) {
        when (path) {
            is InfoPath.Terms -> activity.supportFragmentManager.replaceFragment(
                containerId,
                TermsOfServiceFragment.newInstance(),
                addToStack = true
            )
            is InfoPath.Details -> DeliWebViewActivity.start(activity, path.params)
            is InfoPath.Up -> activity.supportFragmentManager.removeFragmentById(containerId)
            is InfoPath.FinishAffinity -> activity.finishAffinity()
        }
    }
}
