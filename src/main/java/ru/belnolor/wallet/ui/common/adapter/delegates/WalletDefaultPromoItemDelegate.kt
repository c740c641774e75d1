/*
 * Renders a default promo card for WalletDefaultPromoItemUiData. isForViewType claims that type,
 * createViewHolder inflates item_promo_default_info, and bind copies the background, badge, texts,
 * icons and clickability from the data into the views. A tap on the card reaches the constructor's
 * callback only when the data reports that it has click data.
 */
package ru.belnolor.wallet.ui.common.adapter.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.ItemPromoDefaultInfoBinding
import ru.belnolor.wallet.presentation.common.data.WalletDefaultPromoItemUiData

class WalletDefaultPromoItemDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is WalletDefaultPromoItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_promo_default_info) {

        private val viewBinding: ItemPromoDefaultInfoBinding by viewBinding(ItemPromoDefaultInfoBinding::bind)


        override fun bind(data: UiData) {
            with(viewBinding) {
                // The cast relies on isForViewType having matched this type; any other UiData
                // would throw ClassCastException here.
                data as WalletDefaultPromoItemUiData
                root.background = root.buildDrawable(data.background)
                bindBadge(badgeData = data.badgeData?.badgeData)
                subtitleText.applyText(data.title)
                titleText.applyText(data.subtitle)
                leadingIcon.applyIcon(icon = data.imageLeft)
                trailingIcon.applyIcon(icon = data.imageRight)
                // Clickability is set from hasClickData on every bind, because a recycled holder
                // may have shown a clickable card before.
                root.isClickable = data.hasClickData

                if (data.hasClickData) {
                    root.onThrottledClick {
                        // clickData is read again when the tap happens and may still be null, in
                        // which case the tap does nothing.
                        data.clickData?.let(clickAction)
                    }
                }
            }
        }

        /**
         * Shows and fills the badge when there is badge data and hides it otherwise, so a recycled
         * holder does not keep the previous item's badge.
         */
        private fun bindBadge(badgeData: ComponentBadgeData?) {
            if (badgeData != null) {
                viewBinding.badge.show()
                viewBinding.badge.setData(badgeData)
            } else {
                viewBinding.badge.hide()
            }
        }
    }
}
