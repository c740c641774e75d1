/*
 * Shows a tappable text row for PassiveActionUiData and reports taps by the item's id. bind sets
 * the title and installs a click listener. That listener calls the delegate's onItemClick with the
 * id.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.PassiveActionUiData
import ru.belnolor.components.databinding.ViewPassiveActionBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class PassiveActionViewDelegate(
    private val onItemClick: (id: String) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PassiveActionUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_passive_action) {

        private val viewBinding: ViewPassiveActionBinding by
        viewBinding(ViewPassiveActionBinding::bind)

        override fun bind(data: UiData) {
            val passiveActionUiData = data as PassiveActionUiData
            viewBinding.textView.apply {
                // The listener is installed again on every bind, so a recycled row reports the id
                // of the item it currently shows.
                onThrottledClick {
                    onItemClick(passiveActionUiData.id)
                }
                text = passiveActionUiData.title
            }
        }
    }
}
