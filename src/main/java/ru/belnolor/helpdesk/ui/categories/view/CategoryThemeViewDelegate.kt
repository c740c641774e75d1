/*
 * Adapter delegate for theme rows. It matches CategoryThemeUiData, puts themeName on the row and
 * reports the item's HelpdeskTheme through onItemClick. The whole container, not just the label,
 * is the click target and gets a ripple background.
 */
package ru.belnolor.helpdesk.ui.categories.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.helpdesk.databinding.ViewCategoryThemeBinding
import ru.belnolor.helpdesk.presentation.categories.data.CategoryThemeUiData
import ru.belnolor.util.android.extensions.setRippleBackground
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CategoryThemeViewDelegate(
    private val onItemClick: (HelpdeskTheme) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CategoryThemeUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_category_theme) {

        private val viewBindingProperty = viewBinding(ViewCategoryThemeBinding::bind)
        private val viewBinding: ViewCategoryThemeBinding by viewBindingProperty

        init {
            // The ripple does not vary by item, so it is set in init once per created holder
            // rather than on every bind.
            viewBinding.categoryThemeContainer.setRippleBackground()
        }

        override fun bind(data: UiData) {
            data as CategoryThemeUiData
            viewBinding.apply {
                tvCategoryTheme.text = data.themeName
                // The click lambda captures this bind's data, so it is replaced each time. A
                // holder recycled from another theme then reports the categoryTheme of the item it
                // now shows.
                categoryThemeContainer.onThrottledClick { onItemClick(data.categoryTheme) }
            }
        }

    }

}
