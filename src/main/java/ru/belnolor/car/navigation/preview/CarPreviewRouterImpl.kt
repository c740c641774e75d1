/*
 * Maps each CarPreviewPath to an action on the hosting fragment or to a start of the rating info
 * screen.
 */
package ru.belnolor.car.navigation.preview

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.preview.starter.RatingInfoFromCarPreviewStarter
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.extensions.removeFromParent

class CarPreviewRouterImpl(
    private val fragment: Fragment,
    private val ratingInfoStarter: RatingInfoFromCarPreviewStarter,
) : CarPreviewRouter {

    /**
     * Close hides the sheet when the fragment is a SingleSheetFragment and removes it otherwise,
     * while Exit always removes it; requireContext throws if the fragment is detached.
     */
    override fun accept(path: CarPreviewPath) = when (path) {
        is CarPreviewPath.Close -> when (fragment) {
            is SingleSheetFragment -> fragment.hideSheet()
            else -> fragment.removeFromParent()
        }
        is CarPreviewPath.Exit -> fragment.removeFromParent()
        is CarPreviewPath.RatingInfo -> ratingInfoStarter
            .start(fragment.requireContext(), path.params)
    }
}
