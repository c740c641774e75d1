/*
 * An adapter delegate that claims SearchOptionUiData items and binds each into a selectable row
 * with an HTML title and an optional icon. The adapter calls isForViewType to choose this
 * delegate, createViewHolder to inflate the row, and then bind on every reuse. Taps report the
 * item id through onItemClick.
 */
package ru.belnolor.search.ui.search.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.search.R
import ru.belnolor.search.databinding.ViewSearchOptionBinding
import ru.belnolor.search.presentation.search.data.SearchOptionUiData
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.matchParentWidth
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class SearchOptionViewDelegate(
    private val onItemClick: (String) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is SearchOptionUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_search_option),
        KoinComponent {

        private val viewBinding by viewBinding(ViewSearchOptionBinding::bind)

        private val imageLoader: ImageLoader by inject()

        init {
            // Stretches the container to the parent's width once per holder rather than on each
            // bind.
            viewBinding.optionContainer.matchParentWidth()
        }

        override fun bind(uiData: UiData) {
            // An unchecked cast that relies on bind only getting items that passed isForViewType.
            val item = uiData as SearchOptionUiData
            with(viewBinding) {
                optionTextView.text = item.title.htmlToSpanned()
                optionContainer.apply {
                    isSelected = item.selected
                    // The listener is set again on each bind, so a recycled row reports its
                    // current item's id.
                    onThrottledClick { onItemClick(item.id) }
                }
                imageLoader.load(optionIconImageView, item.iconUrl)
                // A blank iconUrl still goes to the loader, but the icon view is hidden.
                optionIconImageView.setVisible(item.iconUrl.isNotBlank())
            }
        }

    }

}
