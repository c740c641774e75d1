/*
 * Shows a single title line. The constructor inflates the layout, and each setData call replaces
 * the displayed text with data.title.
 */
package ru.belnolor.profile_rating.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentRatingTitleBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleData
import ru.belnolor.util.android.extensions.inflateLayout

class RatingTitle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    init {
        inflateLayout(R.layout.component_rating_title)
    }

    /**
     * The binding is bound to the layout that init inflated. It is declared after init, and init
     * never reads it.
     */
    private val viewBinding: ComponentRatingTitleBinding by viewBinding(
        ComponentRatingTitleBinding::bind,
    )

    fun setData(data: RatingTitleData) = with(viewBinding) {
        title.applyText(data.title)
    }
}
