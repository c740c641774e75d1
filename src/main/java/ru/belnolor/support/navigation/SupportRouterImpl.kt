/*
 * Turns each SupportPath into an action on the parent fragment's context. Faq and Helpdesk go
 * through their starters, Dialer and ExternalApp through Context extensions, and Fos through the
 * FOS starter with the Empty start type.
 */
package ru.belnolor.support.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import ru.belnolor.components.utils.openDeeplinkOrFallback
import ru.belnolor.fos_api.navigation.FosStartType
import ru.belnolor.fos_api.navigation.FosStarter
import ru.belnolor.support.navigation.starter.FaqFromSupportStarter
import ru.belnolor.support.navigation.starter.HelpdeskFromSupportStarter
import ru.belnolor.util.android.extensions.dialPhone

internal class SupportRouterImpl(
    private val parent: Fragment,
    private val faqFromSupportStarter: FaqFromSupportStarter,
    private val helpdeskFromSupportStarter: HelpdeskFromSupportStarter,
    private val fosStarter: FosStarter,
) : SupportRouter {

    override fun accept(path: SupportPath) {
        when (path) {
            is SupportPath.Faq -> {
                faqFromSupportStarter.start(context)
            }
            is SupportPath.Helpdesk -> {
                helpdeskFromSupportStarter.start(context)
            }
            is SupportPath.Dialer -> {
                context.dialPhone(path.phone)
            }
            is SupportPath.ExternalApp -> {
                context.openDeeplinkOrFallback(path.deeplink, path.fallbackStoreLinks)
            }
            // Fos is matched by equality, not by is, which works because it is an object.
            SupportPath.Fos -> {
                fosStarter.start(FosStartType.Empty)
            }
        }
    }

    /**
     * Read anew on each use, so the fragment must be attached when accept runs, or requireContext
     * throws IllegalStateException.
     */
    private val context: Context
        get() = parent.requireContext()

}
