/*
 * Turns each PromocodePath into a concrete navigation action for the promo code screens. The
 * action is a fragment change inside one container of the host activity, an FAQ article started
 * through the injected starter, or an external link opened from the activity.
 */
package ru.belnolor.promocode.presentation.router

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.promocode.presentation.router.starter.FaqFromPromocodeStarter
import ru.belnolor.promocode.ui.activation.PromoActivationFragment
import ru.belnolor.promocode.ui.share.PromoShareFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment

class PromocodeRouterImpl(
    private val parent: FragmentActivity,
    @IdRes
    private val containerId: Int,
    private val faqFromPromocodeStarter: FaqFromPromocodeStarter,
) : PromocodeRouter {

    /**
     * Read from the activity on every access rather than cached.
     */
    private val fragmentManager: FragmentManager
        get() = parent.supportFragmentManager

    override fun accept(path: PromocodePath) {
        when (path) {
            is PromocodePath.FaqArticle -> faqFromPromocodeStarter.startFaqArticle(
                parent,
                path.articleId,
                path.articleTitle
            )

            is PromocodePath.Root -> {
                val manager = fragmentManager
                // Root first removes whatever fragment is in the container, then puts the share
                // fragment there.
                manager.removeFragmentById(containerId)
                manager.replaceFragment(containerId, PromoShareFragment.newInstance())
            }

            is PromocodePath.Activation -> fragmentManager.addFragment(
                containerId,
                PromoActivationFragment.create()
            )

            is PromocodePath.Terms -> parent.openLink(path.link)
        }
    }
}
