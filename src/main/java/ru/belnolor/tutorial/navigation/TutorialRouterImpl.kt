package ru.belnolor.tutorial.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.navigation.Router
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter

/**
 * The tutorial sits in the map's overlay container: closing removes it from there.
 */
class TutorialRouterImpl(
    private val fragment: Fragment,
    private val deeplinkRouter: DeeplinkRouter,
) : Router<TutorialPath> {

    override fun accept(path: TutorialPath) {
        when (path) {
            is TutorialPath.Close -> fragment.removeFromParent()
            is TutorialPath.Deeplink -> deeplinkRouter.routeUrl(path.url)
        }
    }
}
