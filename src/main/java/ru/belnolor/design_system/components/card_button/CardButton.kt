/*
 * CardButton is a ConstraintLayout card with a title, a subtitle and an inner button, drawn on a
 * large-cornered background. Its inner container has a medium-cornered background that is set when
 * the view attaches. setData shows either loading placeholders under a shimmer or real content,
 * and passes the matching button data to the inner button. Clicks reach the inner button through
 * setButtonClickListener, and setClickable keeps that button in step with the card.
 */
package ru.belnolor.design_system.components.card_button

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentCardButtonBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.showShimmer
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class CardButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.component_card_button)

        // The padding is uneven: base on the left, paddingEnd on the right, and small above and
        // below. These values are left and right, not start and end.
        setPadding(
            Dimens.paddingBase,
            Dimens.paddingSmall,
            Dimens.paddingEnd,
            Dimens.paddingSmall
        )

        background = buildDrawable(
            DrawableParams(
                defaultColor = R.color.p,
                corners = DrawableCorners(
                    Corner.large
                )
            )
        )
    }

    // Declared after the layout is inflated: in edit mode the binding is created eagerly
    private val viewBinding by viewBinding(ComponentCardButtonBinding::bind)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.container.background =
            buildDrawable(
                DrawableParams(
                    defaultColor = R.color.b,
                    corners = DrawableCorners(
                        Corner.medium
                    )
                )
            )
    }

    /**
     * Forwarding the flag stops the inner button from taking taps when the card itself is set
     * unclickable.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        viewBinding.button.isClickable = clickable
    }

    fun setData(data: CardButtonData) = with(viewBinding) {
        when (data) {
            is CardButtonData.Loading -> {
                title.applyText(data.stubTitle)
                subtitle.applyText(data.stubSubtitle)

                button.setData(data.button)

                title.hide()
                subtitle.hide()
                container.showShimmer()
            }
            is CardButtonData.Content -> {
                title.applyText(data.title)
                subtitle.applyText(data.subTitle)

                button.setData(data.button)

                // Content brings the container back into view with show() after the showShimmer()
                // call in the Loading branch.
                container.show()
            }
        }
    }

    fun setButtonClickListener(click: () -> Unit) {
        // The listener goes on the inner button, not on the card, so taps elsewhere on the card
        // never reach click.
        viewBinding.button.setOnClickListener(OnClickListener { click() })
    }
}
