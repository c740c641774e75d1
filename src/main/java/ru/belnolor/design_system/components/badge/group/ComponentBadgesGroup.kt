/*
 * setItems forwards to setBadges, which clears the wrapping row and adds one ComponentBadge per
 * usable item, so the row shows only the latest list.
 */
package ru.belnolor.design_system.components.badge.group

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.badge.ComponentBadge
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData

/**
 * A wrapping row of badges: one [ComponentBadge] per [ComponentBadgeData] given; other items are
 * skipped.
 */
class ComponentBadgesGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FlexboxLayout(context, attrs) {

    init {
        flexWrap = FlexWrap.WRAP
    }

    fun setBadges(badges: List<*>) {
        removeAllViews()
        // UiData wrappers give their badgeData, bare ComponentBadgeData is used as is, and
        // anything else is dropped: [wrapper(a), "x", b] shows a and b.
        badges.mapNotNull { (it as? ComponentBadgeUiData)?.badgeData ?: it as? ComponentBadgeData }.forEach { data ->
            val badge = ComponentBadge(context).apply { setData(data) }
            addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The last badge gets this end margin too.
                marginEnd = Dimens.itemSpacing
            })
        }
    }

    fun setItems(badges: List<*>) = setBadges(badges)
}
