/*
 * Adapter delegate for DelikitActionBlackUiData that inflates view_delikit_action_black and leaves
 * all binding to bindView. The holder passes in the layout's actionView, the nested
 * deliKitActionUiData and the delegate's clickAction, so click handling for this block is done by
 * bindView and not here.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.DelikitActionBlackUiData
import ru.belnolor.components.databinding.ViewDelikitActionBlackBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class DelikitActionBlackViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : DelikitActionViewDelegate(), AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is DelikitActionBlackUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        R.layout.view_delikit_action_black
    ) {

        private val viewBinding: ViewDelikitActionBlackBinding by viewBinding(ViewDelikitActionBlackBinding::bind)

        /**
         * Only the nested deliKitActionUiData reaches the view; the outer type serves only to
         * route the item to this delegate.
         */
        override fun bind(data: UiData) {
            data as DelikitActionBlackUiData
            bindView(
                deliActionView = viewBinding.actionView,
                uiData = data.deliKitActionUiData,
                clickAction = clickAction
            )
        }
    }
}
