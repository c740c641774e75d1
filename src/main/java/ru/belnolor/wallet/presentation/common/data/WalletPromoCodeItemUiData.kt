/*
 * Holds the display model for one promo-code row in a recycler list: texts, optional images, badge
 * and button, a rounded background, and separate click data for the whole row and for the code.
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

/**
 * clickData has no default and must be passed even when null, while background and codeClickData
 * fall back to defaults; the mapper always sets codeClickData.
 */
class WalletPromoCodeItemUiData(
    val id: String,
    val title: ComponentText,
    val subtitle: ComponentText,
    val code: ComponentText,
    val imageLeft: ComponentIcon.Image?,
    val imageRight: ComponentIcon.Image?,
    val badgeData: ComponentBadgeUiData?,
    val buttonData: InverseSecondaryButtonData?,
    val background: DrawableParams = DrawableParams(
        defaultColor = R.color.background,
        corners = DrawableCorners(radius = Corner.defaultRadius()),
    ),
    val clickData: ClickData?,
    val codeClickData: ClickData? = null,
) : UiData {

    /**
     * This is true only when a row-level click exists; codeClickData and the button's click are
     * not checked.
     */
    fun hasClickData(): Boolean {
        return clickData != null
    }

    /**
     * The recycler identity is the constructor id, which the mapper takes from the promo item's
     * toString().
     */
    override val itemId: String get() {
        return id
    }

}
