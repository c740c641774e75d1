/*
 * Displays a toolbar row in a list. The delegate claims ToolbarUiData and inflates
 * view_toolbar_delegate per holder. On bind, the toolbar is filled from the item, and its close
 * action is wired to the onCloseClick callback given to the delegate.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.databinding.ViewToolbarDelegateBinding
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
class ToolbarViewDelegate(private val onCloseClick: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ToolbarUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_toolbar_delegate) {

        private val viewBinding: ViewToolbarDelegateBinding by viewBinding(ViewToolbarDelegateBinding::bind)

        override fun bind(data: UiData) {
            data as ToolbarUiData
            viewBinding.toolbar.bindToolbarData(data)
            // The listener is replaced on each bind and captures the current item, so a recycled
            // holder reports its latest item's closeClickData; when that is null, a tap does
            // nothing.
            viewBinding.toolbar.setOnActionCloseClickListener {
                val closeClickData = data.closeClickData
                if (closeClickData != null) {
                    onCloseClick.invoke(closeClickData)
                }
            }
        }
    }
}
