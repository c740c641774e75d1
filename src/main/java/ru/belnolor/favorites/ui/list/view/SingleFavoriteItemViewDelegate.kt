/*
 * Plugs single favorite address cells into the delegate-based list adapter. The adapter asks
 * isForViewType which delegate handles a UiData item, then calls createViewHolder to inflate the
 * cell. On each bind, the ViewHolder fills in the title and address, shows or hides the delete
 * button, and reports that item's id to deleteClickListener when the button is tapped.
 */
package ru.belnolor.favorites.ui.list.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.favorites.R
import ru.belnolor.favorites.databinding.ViewFavoriteAddressOtherBinding
import ru.belnolor.favorites.presentation.list.data.SingleFavoriteItemUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Сценарий для отрисовки [SingleFavoriteItemUiData] в списке.
 *
 * @param deleteClickListener коллбэк, который уведомит о нажатии на иконку удаления в ячейке.
 * В него будет передан id удаляемого адреса.
 *
 * @see BaseViewHolder
 * @see ViewFavoriteAddressOtherBinding
 */
internal class SingleFavoriteItemViewDelegate(private val deleteClickListener: (Long) -> Unit) : AdapterDelegate {

    /**
     * Only SingleFavoriteItemUiData items are routed to this delegate. This is what makes the cast
     * in bind hold.
     */
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SingleFavoriteItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The class is inner so that bind can reach the delegate's deleteClickListener.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_favorite_address_other) {

        private val viewBinding by viewBinding(ViewFavoriteAddressOtherBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other UiData. It relies on isForViewType
            // having already filtered the data.
            data as SingleFavoriteItemUiData

            with(viewBinding) {
                tvAddress.text = data.address
                tvTitle.text = data.title
                // The click handler is set again on every bind, so a recycled holder always
                // reports the id of the item it currently shows. Taps are throttled rather than
                // all passed through.
                btnDelete.onThrottledClick { deleteClickListener(data.id) }
                // The delete button is shown only when isDeletable is true.
                btnDelete.setVisible(data.isDeletable)
            }
        }
    }
}
