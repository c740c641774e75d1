/*
 * Renders SwitchUiData items in a recycler list and reports each toggle through one listener
 * shared by the whole delegate. The adapter picks this delegate with isForViewType, builds holders
 * with createViewHolder, then calls bind for each item. Toggling a switch sends a ClickData
 * holding the bound item's id and its new checked state.
 */
package ru.belnolor.design_system.components.switch_component.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateSwitchBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class SwitchViewDelegate : AdapterDelegate {

    /**
     * This is read when the switch is toggled, not at bind time, so a listener set or cleared
     * after binding still takes effect.
     */
    private var clickListener: ((ClickData) -> Unit)? = null

    override fun isForViewType(data: UiData) = data is SwitchUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    fun setOnClickListener(onClick: ((ClickData) -> Unit)?) {
        @Suppress("UNCHECKED_CAST")
        clickListener = onClick
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_delegate_switch,
    ) {

        private val viewBinding by viewBinding(ViewDelegateSwitchBinding::bind)

        override fun bind(data: UiData) {
            val item = data as SwitchUiData
            viewBinding.run {
                root.applyPadding(item.padding)
                switchView.run {
                    setData(item.switchData)
                    // The listener is replaced on every bind, so a recycled row reports the id of
                    // the item it now shows.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        clickListener?.invoke(ClickData(item.id, isChecked))
                    }
                }
            }
        }
    }
}
