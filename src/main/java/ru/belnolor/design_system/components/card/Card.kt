/*
 * Card is a ConstraintLayout that inflates its own layout, gets a rounded background with separate
 * colors for default, disabled, selected and pressed cases, and fills a title, subtitle and icon
 * from CardData. setData turns the CardState into selected, enabled and clickable flags. The text
 * colors that those flags act on are set when the view attaches.
 */
package ru.belnolor.design_system.components.card

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.databinding.ComponentCardBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class Card @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.component_card)

        // DrawableParams holds one color for each case, and the isSelected and isEnabled values
        // set in setData are what move the card between them.
        this.background = buildDrawable(
            DrawableParams(
                defaultColor = R.color.p,
                disabledColor = R.color.l,
                selectedColor = R.color.q,
                pressedDefaultColor = R.color.l,
                pressedSelectedColor = R.color.r,
                corners = DrawableCorners(Corner.large)
            )
        )

        setPadding(
            Dimens.paddingBase,
            Dimens.paddingBase,
            Dimens.paddingBase,
            Dimens.paddingBase
        )
        minHeight = Dimens.minHeight
    }

    // Declared after the layout is inflated: in edit mode the binding is created eagerly
    private val viewBinding by viewBinding(ComponentCardBinding::bind)

    /**
     * The text colors are rebuilt on every attach. Each has a disabled color, which takes effect
     * through the isEnabled flags that setData puts on the title and subtitle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(viewBinding) {
            title.setTextColor(
                buildColor(
                    ColorParams(
                        defaultColor = R.color.d,
                        disabled = R.color.i,
                    )
                )
            )

            subtitle.setTextColor(
                buildColor(
                    ColorParams(
                        defaultColor = R.color.u,
                        disabled = R.color.i,
                    )
                )
            )
        }
    }

    /**
     * State mapping: Default gives selected=false and enabled=true; Active gives selected=true and
     * enabled=true; Disabled gives selected=false and enabled=false, and the card is then also not
     * clickable.
     */
    fun setData(data: CardData) = with(viewBinding) {
        val isActive = data.state is CardState.Active
        val isEnabled = data.state !is CardState.Disabled

        title.applyText(data.title)
        subtitle.applyText(data.subtitle)
        icon.applyIcon(data.image)

        this@Card.isSelected = isActive
        this@Card.isEnabled = isEnabled
        // The title and subtitle get the enabled flag directly, because their color lists read
        // their own state rather than the card's.
        title.isEnabled = isEnabled
        subtitle.isEnabled = isEnabled
        this@Card.isClickable = isEnabled
    }
}
