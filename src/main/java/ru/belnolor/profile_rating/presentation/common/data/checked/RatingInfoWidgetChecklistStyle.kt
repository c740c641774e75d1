/*
 * Offers the checked and unchecked looks for a checklist line as singleton objects. Each one pairs
 * a text colour resource with a drawable icon, so callers pick a style instead of passing colours
 * and icons separately.
 */
package ru.belnolor.profile_rating.presentation.common.data.checked

import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Both values are set once in each object's constructor call and cannot change afterwards.
 */
internal sealed class RatingInfoWidgetChecklistStyle(
    val textColor: ColorParams,
    val icon: ComponentIcon.Image
) {

    object Checked : RatingInfoWidgetChecklistStyle(
        textColor = ColorParams(R.color.checked_text),
        icon = ComponentIcon.Image.Drawable(R.drawable.ic_checked)
    )

    object Unchecked : RatingInfoWidgetChecklistStyle(
        textColor = ColorParams(R.color.unchecked_text),
        icon = ComponentIcon.Image.Drawable(R.drawable.ic_unchecked)
    )

}
