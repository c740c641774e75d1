/*
 * Wraps an inner list view that shows a group of rating widgets. setData passes the data's UI
 * items and then its mode to that list. The click and padding methods are overloads that forward
 * to the inner list instead of acting on this layout.
 */
package ru.belnolor.profile_rating.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentWidgetRatingInfoGroupBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData

internal class RatingWidgetInfoGroup @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    init {
        inflateLayout(R.layout.component_widget_rating_info_group)
    }

    private val viewBinding: ComponentWidgetRatingInfoGroupBinding by viewBinding(
        ComponentWidgetRatingInfoGroupBinding::bind,
    )

    fun setData(data: RatingWidgetInfoGroupData) = with(viewBinding) {
        ratingWidgetInfoGroupList.setItems(data.uiItems)
        ratingWidgetInfoGroupList.setMode(data.mode)
    }

    /**
     * This overload takes a Kotlin lambda and hands it to the inner list. It does not replace
     * View.setOnClickListener on this layout.
     */
    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        viewBinding.ratingWidgetInfoGroupList.setOnClickListener(clickAction)
    }

    /**
     * The padding goes on the inner list. This layout's own padding stays unchanged.
     */
    fun setPadding(padding: ComponentPadding) {
        viewBinding.ratingWidgetInfoGroupList.applyPadding(padding)
    }
}
