/*
 * Draws the rating info card with a title, subtitle, steps text, icon and badge icon. Each setData
 * call refills every field, sets the line limits and width mode, and rebuilds the rounded
 * background. The card's colour comes from data.backgroundColor applied as a tint, not from the
 * drawable's own colour.
 */
package ru.belnolor.profile_rating.ui.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentWidgetRatingInfoBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

internal class RatingWidgetInfo @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    init {
        inflateLayout(R.layout.component_widget_rating_info)
    }

    private val viewBinding: ComponentWidgetRatingInfoBinding by viewBinding(
        ComponentWidgetRatingInfoBinding::bind,
    )

    fun setData(data: RatingWidgetInfoData) {
        with(viewBinding) {
            title.applyText(data.title)
            subtitle.applyText(data.subtitle)
            steps.applyText(data.steps)
            icon.applyIcon(data.icon)
            badgeIcon.applyIcon(data.badgeIcon)

            // Each call overwrites the limit, so a recycled view never keeps an earlier item's
            // maximum.
            title.setMaxLines(data.titleMaxLines)
            subtitle.setMaxLines(data.subtitleMaxLines)

            // Width here comes from the size's own mode and applies to the inner container. A host
            // such as the list delegate may also set the width of the outer view.
            container.applyWidthMode(data.size.widthMode)

            // A new drawable is built on every call, with the card_background colour and large
            // corners.
            container.background = this@RatingWidgetInfo.buildDrawable(
                DrawableParams(
                    R.color.card_background,
                    corners = DrawableCorners(Corner.large),
                )
            )
            // A single-colour ColorStateList tints the drawable the same way in every state, so
            // data.backgroundColor replaces card_background as the visible colour.
            container.backgroundTintList = ColorStateList.valueOf(data.backgroundColor)
        }
    }
}
