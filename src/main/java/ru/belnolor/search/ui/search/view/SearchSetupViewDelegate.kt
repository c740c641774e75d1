/*
 * An adapter delegate for SearchSetupUiData rows, each a selectable container with a title, an
 * optional count badge and a config button. Tapping the container reports the id through
 * onItemClick, while the config button reports the same id through onSetupClick.
 */
package ru.belnolor.search.ui.search.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.search.R
import ru.belnolor.search.databinding.ViewSearchSetupBinding
import ru.belnolor.search.presentation.search.data.SearchSetupUiData
import ru.belnolor.util.android.extensions.matchParentWidth
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class SearchSetupViewDelegate(
    private val onItemClick: (String) -> Unit,
    private val onSetupClick: (String) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is SearchSetupUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_search_setup) {

        private val viewBinding by viewBinding(ViewSearchSetupBinding::bind)

        init {
            with(viewBinding.searchOptionContainer) {
                matchParentWidth()
                // Clips the container's children to its outline shape.
                clipToOutline = true
            }
        }

        override fun bind(uiData: UiData) {
            // The cast assumes this holder only gets items that isForViewType accepted.
            val item = uiData as SearchSetupUiData
            with(viewBinding) {
                searchSetupTitle.text = item.title
                searchOptionContainer.apply {
                    isSelected = item.selected
                    onThrottledClick { onItemClick(item.id) }
                }
                optionCountTextView.text = item.count
                // A blank count hides the count text.
                optionCountTextView.setVisible(item.count.isNotBlank())
                // Set again on each bind, so a recycled row opens setup for its current item.
                configButtonImageView.onThrottledClick { onSetupClick(item.id) }
            }
        }

    }

}
