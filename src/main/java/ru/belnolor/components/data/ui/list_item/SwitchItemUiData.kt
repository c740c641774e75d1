/*
 * Immutable list row model with a switch state, optional click data and badges, built on shared
 * BaseListItemUiData.
 */
package ru.belnolor.components.data.ui.list_item

import ru.belnolor.design_system.components.badge.ComponentBadgeUiData as Badge
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class SwitchItemUiData(
    val id: String,
    val baseData: BaseListItemUiData,
    val switched: Boolean,
    val enabled: Boolean = true,
    val hasSwitcher: Boolean = true,
    val switchTitle: CharSequenceString = CharSequenceString(),
    val clickData: ClickData? = null,
    val badges: List<Badge>
) : UiData {
    /**
     * Forwards id unchanged, so two rows with the same id share one itemId even if their other
     * fields differ.
     */
    override val itemId: String
        get() = id
}
