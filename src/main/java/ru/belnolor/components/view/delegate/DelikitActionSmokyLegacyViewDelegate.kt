/*
 * Shows DelikitActionSmokyLegacyUiData items in the smoky legacy action layout. isForViewType
 * accepts that type and createViewHolder builds a holder on view_delikit_action_smoky_legacy. Like
 * the mint legacy delegate, bind reads the item's deliAction field and passes it, with this
 * delegate's clickAction, to the shared bindView.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.components.databinding.ViewDelikitActionSmokyLegacyBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DelikitActionSmokyLegacyViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : DelikitActionViewDelegate(), AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is DelikitActionSmokyLegacyUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The holder is inner, which lets bind use the clickAction captured by the delegate.
     */
    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(parent, R.layout.view_delikit_action_smoky_legacy) {

        private val viewBinding by viewBinding(ViewDelikitActionSmokyLegacyBinding::bind)

        override fun bind(data: UiData) {
            // Any other UiData type makes this cast throw, so bind only works for items that
            // matched isForViewType.
            data as DelikitActionSmokyLegacyUiData
            bindView(
                deliActionView = viewBinding.actionView,
                uiData = data.deliAction,
                clickAction = clickAction,
            )
        }
    }
}
