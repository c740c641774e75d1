/*
 * Card layout that shows a title, subtitle, description and an optional chip group on a rounded
 * background. Construction inflates the layout and sets uniform padding. Attaching to a window
 * draws the background and fixes the chip mode. setData fills the texts and shows or hides the
 * chips, while clickable state and click handling are passed on to the chip group.
 */
package ru.belnolor.design_system.components.promo_card

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chips_group.ChipsGroupMode
import ru.belnolor.design_system.databinding.ComponentPromoCardBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.createDrawable
import ru.belnolor.util.android.utils.recycler.ClickData

class PromoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {

    init {
        inflate(R.layout.component_promo_card)
        val padding = Dimens.paddingLarge
        setPadding(padding, padding, padding, padding)
    }

    private val viewBinding by viewBinding(ComponentPromoCardBinding::bind)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Background and chip mode are applied on every attach, so they are set again if the card
        // is detached and reattached.
        background = createDrawable(
            DrawableParams(
                defaultColor = R.color.promo_card_background,
                corners = DrawableCorners(Corner.card)
            )
        )

        viewBinding.chipsGroup.setMode(
            ChipsGroupMode.FIXED
        )
    }

    override fun setClickable(state: Boolean) {
        super.setClickable(state)
        // Keeps the chips' clickable state the same as the card's.
        viewBinding.chipsGroup.isClickable = state
    }

    fun setData(data: PromoCardData) {
        with(viewBinding) {
            titleText.applyText(data.title)
            subtitleText.applyText(data.subtitle)
            descriptionText.applyText(data.description)

            // A null or empty chip list hides the group; otherwise the group is shown and filled.
            data.chips
                ?.takeIf {
                    it.isNotEmpty()
                }
                ?.let {
                    chipsGroup.show()
                    chipsGroup.setItems(it)
                }
                ?: run {
                    chipsGroup.hide()
                }
        }
    }

    /**
     * This overloads View's listener setter rather than overriding it, and only chip taps reach
     * the callback, not taps on the card itself.
     */
    fun setOnClickListener(clickAction: (clickData: ClickData) -> Unit) {
        viewBinding.chipsGroup.setOnClickListener(clickAction)
    }
}
