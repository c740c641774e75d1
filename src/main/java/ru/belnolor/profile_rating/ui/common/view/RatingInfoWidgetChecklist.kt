/*
 * Shows one checklist row made of a text and an icon. Construction inflates the layout, prepares
 * image loading and sets the side padding. setData then fills the row from a
 * RatingInfoWidgetChecklistData, taking the text colour and the icon from its style.
 */
package ru.belnolor.profile_rating.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ComponentRatingInfoWidgetChecklistBinding
import ru.belnolor.profile_rating.presentation.common.data.checked.RatingInfoWidgetChecklistData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initImageLoader

internal class RatingInfoWidgetChecklist @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    init {
        inflateLayout(R.layout.component_rating_info_widget_checklist)
        // This runs during construction, so it always happens before any setData call applies an
        // icon.
        initImageLoader()

        // Only the sides get padding. Top and bottom are set to zero.
        setPadding(Dimens.horizontalPadding(), 0, Dimens.horizontalPadding(), 0)
    }

    /**
     * The init block never reads this binding, so it is fine that it is declared after init.
     */
    private val viewBinding: ComponentRatingInfoWidgetChecklistBinding by viewBinding(
        ComponentRatingInfoWidgetChecklistBinding::bind,
    )

    fun setData(data: RatingInfoWidgetChecklistData) = with(viewBinding) {
        text.applyText(data.text)
        // The style holds a colour description, and buildColor turns it into the colour int the
        // TextView needs.
        text.setTextColor(buildColor(data.style.textColor))
        icon.applyIcon(data.style.icon)
    }
}
