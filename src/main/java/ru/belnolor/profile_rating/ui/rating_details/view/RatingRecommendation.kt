/*
 * Renders a recommendation as a rounded card with padding, showing a title and an icon. init
 * inflates the layout, sets the background and adds padding. setData fills the two views and can
 * be called again to replace their content.
 */
package ru.belnolor.profile_rating.ui.rating_details.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentRatingRecommendationBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation.RatingRecommendationData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class RatingRecommendation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout(R.layout.component_rating_recommendation)
        // The background uses this module's recommendation colour and the shared card corner
        // radius.
        background = buildDrawable(
            DrawableParams(
                R.color.recommendation_background,
                corners = DrawableCorners(Corner.cardRadius)
            )
        )

        // The same cardPadding value is used on all four sides.
        Dimens.cardPadding.also { spacing -> setPadding(spacing, spacing, spacing, spacing) }
    }

    private val viewBinding by viewBinding(ComponentRatingRecommendationBinding::bind)

    /**
     * Only the title and icon change here. The background and padding stay as set in init.
     */
    fun setData(data: RatingRecommendationData) = viewBinding.run {
        titleText.applyText(data.title)
        iconImage.applyIcon(data.icon)
    }
}
