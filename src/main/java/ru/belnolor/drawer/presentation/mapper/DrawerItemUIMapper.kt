/*
 * Chooses how the drawer's item list is built by checking the RemoteMenu feature toggle on every
 * call. When it is on, the remote item mapper builds the list, and when it is off, the local one
 * does. Both paths get the same user data, unpaid flag, wallet balance, features and unread count.
 * Only the remote path also gets the menu data read from menuStateObserver, and only the local
 * path gets isPaidZonesVisible.
 */
package ru.belnolor.drawer.presentation.mapper

import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.menu_api.domain.state_holder.MenuStateObserver
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.util.android.utils.recycler.UiData

class DrawerItemUIMapper(
    private val localItemsUiMapper: DrawerLocalItemsUiMapper,
    private val remoteItemsUiMapper: DrawerRemoteItemsUiMapper,
    private val menuStateObserver: MenuStateObserver,
) {

    fun buildItems(
        userData: UserData,
        hasUnpaid: Boolean,
        isPaidZonesVisible: Boolean,
        walletBalance: String?,
        features: UserFeatures?,
        unreadChatMessages: Int,
    ): List<UiData> =
        when (isEnabled(Feature.RemoteMenu)) {
            // Menu data is read at build time, so the list reflects whatever menu state the
            // observer holds at that moment.
            true -> remoteItemsUiMapper.buildItems(
                userData = userData,
                hasUnpaid = hasUnpaid,
                walletBalance = walletBalance,
                features = features,
                menuData = menuStateObserver.get(),
                unreadChatMessages = unreadChatMessages,
            )
            false -> localItemsUiMapper.buildItems(
                userData = userData,
                hasUnpaid = hasUnpaid,
                isPaidZonesVisible = isPaidZonesVisible,
                walletBalance = walletBalance,
                features = features,
                unreadChatMessages = unreadChatMessages,
            )
        }
}
