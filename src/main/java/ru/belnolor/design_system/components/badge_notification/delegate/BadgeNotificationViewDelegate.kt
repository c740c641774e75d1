/*
 * Binds badge notification rows in a RecyclerView list. The adapter picks this delegate for
 * BadgeNotificationUiData and gets a holder that inflates the badge layout. Its bind call applies
 * the item's padding to the row and passes the item's content to the notification view.
 */
package ru.belnolor.design_system.components.badge_notification.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateBadgeNotificationBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат Рециклер вью для отображения уведомления в виде бейджа
 */
internal class BadgeNotificationViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData) = data is BadgeNotificationUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_badge_notification) {

        private val viewBinding by viewBinding(ViewDelegateBadgeNotificationBinding::bind)

        override fun bind(data: UiData) {
            // Any other UiData passed here throws ClassCastException, because isForViewType
            // accepts only BadgeNotificationUiData.
            data as BadgeNotificationUiData
            viewBinding.root.applyPadding(data.padding)
            viewBinding.notification.setData(data.content)
        }
    }
}
