/*
 * Holds one drawer menu entry: an Id naming which entry it is, its title, and an optional icon and
 * badge. The defaults, iconRes 0 and badge null, lead the delegate to hide both.
 */
package ru.belnolor.drawer.ui.data

import androidx.annotation.DrawableRes
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.util.android.utils.recycler.UiData

data class DrawerItemUiData(
    val id: Id,
    val title: String,
    @DrawableRes val iconRes: Int = 0,
    val badge: ComponentBadgeData? = null
) : UiData {

    /**
     * A sealed type, so a when over Id can cover every entry without an else branch.
     */
    sealed class Id {
        object ShakerPrizes : Id()

        object Bonus : Id()

        object Zones : Id()

        object RentsHistory : Id()

        object Settings : Id()

        object Debug : Id()

        object News : Id()

        object RideMinutes : Id()

        object DeliPass : Id()

        /**
         * As a data class, two ActionItem ids are equal whenever their actions are equal,
         * including when both are null.
         */
        data class ActionItem(val action: UiBlockAction?) : Id()

        object Support : Id()
    }
}
