/*
 * Renders a SpecialFavoriteItemUiData row as a container of SpecialFavoriteAddressView children
 * that follows its list of special addresses. Each bind diffs the new list against the previous
 * one and dispatches the result to a ListUpdateCallback. That callback inserts, removes, moves or
 * rebinds individual child views by index instead of rebuilding the container. Child clicks go to
 * three handlers: address taps for filled entries, add taps carrying the entry's FavoriteType, and
 * delete taps carrying the view's own payload. Child order must stay in step with the items list,
 * because clicks look up items by child index.
 */
package ru.belnolor.address.ui.common.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.address.R
import ru.belnolor.address.databinding.ViewFavoriteAddressesSpecialBinding
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.address.presentation.common.data.SpecialAddressUiData
import ru.belnolor.address.presentation.common.data.SpecialFavoriteItemUiData
import ru.belnolor.address.ui.common.SpecialFavoriteAddressView
import ru.belnolor.util.android.extensions.setupContainer
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.DiffCallback
import ru.belnolor.util.android.utils.recycler.UiData

class SpecialFavoriteItemViewDelegate(
    private val onAddressClick: (payload: SpecialAddressPayload) -> Unit,
    private val onAddClick: (payload: FavoriteType) -> Unit,
    private val onDeleteClick: (payload: SpecialAddressPayload) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean = data is SpecialFavoriteItemUiData

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_favorite_addresses_special
    ) {

        private val viewBinding: ViewFavoriteAddressesSpecialBinding by viewBinding(ViewFavoriteAddressesSpecialBinding::bind)

        // Holds the current list. The callback reads it, so it must be assigned before the diff is
        // dispatched.
        private var items: List<SpecialAddressUiData> = emptyList()
        // Holds the previous bind's list, which is the old side of the next diff. It starts empty,
        // so the first bind reports every item as inserted at position 0.
        private var previousItems: List<SpecialAddressUiData> = emptyList()
        private val updateCallback: ListUpdateCallback by lazy {
            object : ListUpdateCallback {

                override fun onInserted(position: Int, count: Int) {
                    // Each inserted view looks up its current item by its index when clicked, so
                    // its clicks report that item even after later binds.
                    repeat(count) { index ->
                        val adjustedPosition = position + index
                        val view = SpecialFavoriteAddressView(this@ViewHolder.itemView.context)
                        val item = items[adjustedPosition]
                        view.data = item
                        view.setOnClickListener { invokeAddressClick(data = items[viewBinding.container.indexOfChild(view)]) }
                        view.setClickListener { invokeAddClick(data = items[viewBinding.container.indexOfChild(view)]) }
                        view.setPayloadClickListener { payload -> invokeDeleteClick(payload) }
                        viewBinding.container.addView(view, adjustedPosition)
                    }
                }

                /**
                 * Removing at the same index count times works because each removal shifts later
                 * children down. For example, position 1 with count 2 removes the original
                 * children 1 and 2.
                 */
                override fun onRemoved(position: Int, count: Int) {
                    repeat(count) { viewBinding.container.removeViewAt(position) }
                }

                /**
                 * Moves are reported only because calculateDiff is called with detectMoves set to
                 * true. The child is detached and reinserted at the target index.
                 */
                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    with(viewBinding.container) {
                        val view = getChildAt(fromPosition)
                        removeViewAt(fromPosition)
                        addView(view, toPosition)
                    }
                }

                /**
                 * Updates existing views in place with the new items. The diff payload is ignored,
                 * and any child that is not a SpecialFavoriteAddressView is skipped by the safe
                 * cast.
                 */
                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    repeat(count) {
                        val adjustedPosition = position + it
                        (viewBinding.container.getChildAt(adjustedPosition) as? SpecialFavoriteAddressView)
                            ?.data = items[adjustedPosition]
                    }
                }

                /**
                 * Only Filled entries reach onAddressClick. A tap on any other kind of entry does
                 * nothing here.
                 */
                private fun invokeAddressClick(data: SpecialAddressUiData) {
                    (data as? SpecialAddressUiData.Filled)?.let { onAddressClick.invoke(it.payload) }
                }

                private fun invokeAddClick(data: SpecialAddressUiData) {
                    onAddClick.invoke(data.type)
                }

                private fun invokeDeleteClick(payload: SpecialAddressPayload) {
                    onDeleteClick.invoke(payload)
                }
            }
        }

        init {
            viewBinding.container.setupContainer()
        }

        override fun bind(data: UiData) {
            data as SpecialFavoriteItemUiData
            items = data.specialsUiData

            val callback: DiffUtil.Callback = DiffCallback(
                oldList = previousItems,
                newList = items
            )
            // DiffUtil dispatches updates so that each reported position is valid for the
            // container at that moment, which lets the callback index children directly.
            DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(updateCallback)
            // Saved only after dispatch, so the next bind diffs against what the container now
            // shows.
            previousItems = items
        }
    }
}
