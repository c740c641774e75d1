/*
 * Renders one country row: the view inflates its own item layout, then setData styles the title
 * with a selected or regular font. It shows either the selection icon or the extra text.
 */
package ru.belnolor.authorization.ui.country.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.authorization.R
import ru.belnolor.authorization.databinding.ItemCountryBinding
import ru.belnolor.authorization.presentation.country.CountryUiItem
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.setVisible

class CountryView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        // Inflate before the binding property is created: in edit mode it binds immediately
        inflate(R.layout.item_country)
    }

    private val viewBinding: ItemCountryBinding by viewBinding(ItemCountryBinding::bind)

    fun setData(data: CountryUiItem) {
        with(viewBinding) {
            titleText.text = data.title
            // The font resource is looked up again on every setData call, so a reused row follows
            // the item's current selection.
            titleText.typeface = ResourcesCompat.getFont(
                context,
                if (data.isSelected) R.font.country_selected else R.font.country_regular
            )
            // A selected item with extra text "x" shows only that text. An unselected item never
            // shows the icon.
            selectedIcon.setVisible(data.isSelected && data.extraText == null)
            extraText.text = data.extraText
            extraText.setVisible(data.extraText != null)
        }
    }
}
