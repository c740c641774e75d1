/*
 * Renders a bad ride entry as a rounded card. init inflates the layout and sets the background.
 * setData fills in the date, model name and render image, and applies the sizes from
 * ratingBadRideSize to the model text width and to the image offset and end margin.
 */
package ru.belnolor.profile_rating.ui.rating_details.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.applyViewWidth
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentRatingBadRideBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class RatingBadRide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout(R.layout.component_rating_bad_ride)
        background = buildDrawable(
            DrawableParams(
                ru.belnolor.deli_resources.R.color.card_background,
                corners = DrawableCorners(Corner.cardRadius)
            )
        )
    }

    private val viewBinding by viewBinding(ComponentRatingBadRideBinding::bind)

    fun setData(data: RatingBadRideData) = viewBinding.run {
        dateText.applyText(data.date)

        // The width is applied before the text so the model name is laid out within the given
        // width.
        modelText.applyViewWidth(data.ratingBadRideSize.modelNameWidth)
        modelText.applyText(data.model)

        // translationX shifts the image only when it is drawn, without changing the constraints
        // that place it.
        renderImageView.translationX = data.ratingBadRideSize.renderImageTranslationX.toFloat()
        // setMargins replaces all four margins, so any start, top or bottom margin from the layout
        // becomes 0, and only the end margin comes from data.
        renderImageView.updateLayoutParams<LayoutParams> { setMargins(0, 0, data.ratingBadRideSize.renderImageMarginEnd, 0) }

        renderImageView.applyIcon(data.renderImage)
    }
}
