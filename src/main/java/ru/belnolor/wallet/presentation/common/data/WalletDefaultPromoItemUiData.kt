/*
 * Describes a promo list item with a title, a subtitle, optional images on either side, an
 * optional badge and optional click data. Unless another background is passed, it uses the promo
 * background colour with the design-system default corner radius.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class WalletDefaultPromoItemUiData(
    val id: String,
    val title: ComponentText,
    val subtitle: ComponentText,
    val imageLeft: ComponentIcon.Image?,
    val imageRight: ComponentIcon.Image?,
    val badgeData: ComponentBadgeUiData?,
    val background: DrawableParams = DrawableParams(
        defaultColor = R.color.promo_background,
        corners = DrawableCorners(radius = Corner.defaultRadius)
    ),
    val clickData: ClickData?,
) : UiData {
    /**
     * Returns id unchanged, so distinct items need distinct ids.
     */
    override val itemId: String get() {
        return id
    }

    val hasClickData: Boolean
        get() = clickData != null
}
