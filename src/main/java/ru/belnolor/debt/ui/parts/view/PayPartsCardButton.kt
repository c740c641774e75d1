/*
 * A rounded card that shows either a real title, subtitle and action button or a shimmering
 * placeholder, depending on the state passed to setData. The init block inflates the layout and
 * sets padding and the rounded primary-colour background once. The binding then reads the inflated
 * children, so every setter works on those same views. Clicks and clickability are passed through
 * to the inner button rather than handled by the card.
 */
package ru.belnolor.debt.ui.parts.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.debt.R
import ru.belnolor.debt.databinding.ViewPayPartsCardButtonBinding
import ru.belnolor.debt.presentation.parts.data.PayPartsCardButtonData
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class PayPartsCardButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    init {
        // Inflation has to come first: the binding below looks up its views among these inflated
        // children, so any setter used before this point would find nothing.
        inflateLayout(R.layout.view_pay_parts_card_button)
        setPadding(
            Dimens.cardPaddingStart,
            Dimens.cardPaddingVertical,
            Dimens.paddingEnd,
            Dimens.cardPaddingVertical
        )

        background = buildDrawable(
            DrawableParams(
                defaultColor = R.color.ds_primary,
                corners = DrawableCorners(Corner.radius12)
            )
        )
    }

    private val viewBinding by viewBinding(ViewPayPartsCardButtonBinding::bind)

    fun setButtonClickListener(click: () -> Unit) {
        viewBinding.button.setOnClickListener {
            click.invoke()
        }
    }

    /**
     * Keeps the inner button in step with the card; without this, a non-clickable card would still
     * pass taps through its button.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        viewBinding.button.isClickable = clickable
    }

    /**
     * Both branches set every view they show or hide, so switching state in either direction
     * leaves no leftovers from the previous one.
     */
    fun setData(data: PayPartsCardButtonData) = with(viewBinding) {
        when (data) {
            is PayPartsCardButtonData.Content -> {
                title.applyText(data.title)
                subtitle.applyText(data.subTitle)
                loadingView.stopShimmer()
                loadingView.hide()

                button.show()
                button.applyText(data.buttonTitle)
                button.setTextColor(buildColor(color = data.buttonTitleColor))
                button.isEnabled = data.enabled

                // The card and its button share one enabled flag, so a disabled Content state
                // disables both.
                isEnabled = data.enabled
                isSelected = false
            }
            is PayPartsCardButtonData.Loading -> {
                title.applyText(data.stubTitle)
                subtitle.applyText(data.stubSubtitle)

                loadingView.show()
                loadingView.startShimmer()
                button.hide()

                // Loading always re-enables the card, even if the previous Content had enabled =
                // false, and marks it selected. Content clears that selection.
                isEnabled = true
                isSelected = true
            }
        }
    }
}
