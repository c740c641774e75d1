/*
 * Adapter delegate that claims PrimaryButtonUiData rows and binds them into a button layout. The
 * list checks isForViewType, builds holders through createViewHolder and then calls bind for each
 * row. Taps forward that row's click payload to the constructor callback.
 */
package ru.belnolor.design_system.components.primary_button.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegatePrimaryButtonBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class PrimaryButtonViewDelegate(
    private val clickAction: (clickData: ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is PrimaryButtonUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_primary_button) {

        private val viewBinding by viewBinding(ViewDelegatePrimaryButtonBinding::bind)

        override fun bind(uiData: UiData) {
            // The cast relies on isForViewType having matched this row, and any other UiData type
            // would throw here.
            uiData as PrimaryButtonUiData

            with(viewBinding) {
                root.applyPadding(uiData.padding)

                primaryButton.setData(uiData.primaryButtonData)
                // The listener is replaced on every bind, so a recycled holder reports the current
                // row's payload and never an earlier one.
                primaryButton.setOnClickListener {
                    uiData.clickData?.let {
                        this@PrimaryButtonViewDelegate.clickAction(it)
                    }
                }
                // This must come after setOnClickListener, because setting a listener makes a View
                // clickable; this line restores the computed state.
                primaryButton.isClickable = uiData.isClickable
            }
        }
    }
}
