/*
 * A map pin view that shows address text, an optional badge and a tinted two-part pin. The layout
 * is inflated when the view is created. bindData then pushes an AddressPinUiData into the bound
 * child views in order: the text, then the badge, then the badge's visibility and the text margin,
 * then the pin tint.
 */
package ru.belnolor.address.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.address.R
import ru.belnolor.address.databinding.ViewAddressPinBinding
import ru.belnolor.address.presentation.common.data.AddressPinUiData
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.inflateLayout

internal class AddressPinView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewAddressPinBinding::bind)

    init {
        // Inflated in init so the child views that the lazy binding reads exist before bindData
        // runs.
        inflateLayout(R.layout.view_address_pin)
    }

    internal fun bindData(data: AddressPinUiData) {
        viewBinding.addressText.text = data.text.value.buildSpanned()
        data.badgeData?.let { bind ->
            viewBinding.badge.setData(
                ComponentBadgeData(
                    title = bind.title,
                    titleMaxWidth = (viewBinding.addressText.width * 0.9).toInt(),
                    backgroundTintColor = context.getColor(R.color.pin_badge_background)
                )
            )
        }
        // True when the badge data is null or its title value is empty; an empty title still hides
        // the badge even though setData ran.
        val isBadgeTitleEmpty = data.badgeData?.title == null || data.badgeData.title.value
            .isEmpty()
        if (isBadgeTitleEmpty) {
            viewBinding.badge.isVisible = false
            // A zero margin keeps the text flush when no badge sits beside it.
            viewBinding.addressText.updateLayoutParams<ViewGroup.MarginLayoutParams> { setMarginStart(0) }
        } else {
            viewBinding.badge.isVisible = true
            viewBinding.addressText.updateLayoutParams<ViewGroup.MarginLayoutParams> { setMarginStart(Dimens.badgeMargin) }
        }

        // One color for every state, shared by both pin halves.
        val pinColorStates = ColorStateList.valueOf(data.pinColor)
        viewBinding.pinTop.backgroundTintList = pinColorStates
        viewBinding.pinBottom.backgroundTintList = pinColorStates
    }

    companion object

}
