/*
 * Shows a settings row with a switch, label, sub-label and link, built from
 * SettingSwitchFieldUiData. bind copies the item's fields into the switchField view and routes two
 * user actions to the delegate's callbacks. A tap on the row sends the item's ClickData to
 * clickAction. A tap on the link sends a string to onLinkClick.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.data.ui.SettingSwitchFieldUiData
import ru.belnolor.components.databinding.ViewSettingsSwitchFieldBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class SettingSwitchFieldViewDelegate(
    private val clickAction: (ClickData) -> Unit,
    private val onLinkClick: (String) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SettingSwitchFieldUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_settings_switch_field) {

        private val viewBinding: ViewSettingsSwitchFieldBinding by
        viewBinding(ViewSettingsSwitchFieldBinding::bind)

        override fun bind(data: UiData) {
            // Any other item type fails this cast, so only items accepted by isForViewType may
            // reach this holder.
            val settingSwitchFieldUiData = data as SettingSwitchFieldUiData
            viewBinding.switchField.apply {
                // The click handler is set on every bind, so a recycled row sends the ClickData of
                // its current item.
                onThrottledClick {
                    clickAction(settingSwitchFieldUiData.clickData)
                }
                // The delegate's callback is passed on unchanged, so the string it receives is
                // whatever switchField supplies.
                setLinkClickListener(onLinkClick)
                label = settingSwitchFieldUiData.title
                link = settingSwitchFieldUiData.link
                subLabel = settingSwitchFieldUiData.subTitle
                switch = settingSwitchFieldUiData.switch
            }
        }
    }
}
