/*
 * Custom view for a medium list row. It inflates its layout once in init, then setData fills the
 * icon, title and subtitle and paints the background from the style. The binding is first read in
 * setData, after init has already inflated the children it binds to.
 */
package ru.belnolor.design_system.components.list_item_medium

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentListItemMediumBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.utils.drawable.createDrawable

class ListItemMedium @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    init {
        inflate(R.layout.component_list_item_medium)
        initImageLoader()

        val horizontalPadding = Dimens.contentPadding
        // The same content padding is applied to all four sides.
        setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)
    }

    private val viewBinding by viewBinding(ComponentListItemMediumBinding::bind)

    fun setData(listItemMediumData: ListItemMediumData) {
        with(viewBinding) {
            // This resolves to the component's own background, not a child's, because the binding
            // has no background property.
            background = createDrawable(listItemMediumData.style.background)

            icon.applyIcon(listItemMediumData.icon)
            title.applyText(listItemMediumData.title)
            subtitle.applyText(listItemMediumData.subtitle)
        }
    }
}
