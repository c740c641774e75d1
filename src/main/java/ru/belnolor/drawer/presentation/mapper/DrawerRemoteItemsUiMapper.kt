/*
 * Turns remote menu data into the drawer's list of UI rows. Each remote item is sent by its id to
 * a matching builder on DrawerItemsUiMapper, and any other id falls back to a generic action row.
 * The resulting rows are placed between an optional space row, built from the user features, and
 * an optional debug row.
 */
package ru.belnolor.drawer.presentation.mapper

import ru.belnolor.menu_api.domain.entity.menu.MenuData
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.util.android.utils.recycler.UiData

class DrawerRemoteItemsUiMapper(
    private val itemsMapper: DrawerItemsUiMapper
) {

    /**
     * These ids are compared with each remote item's id. An item whose id matches none of them
     * becomes a plain action row.
     */
    companion object {
        private const val SUPPORT = "support"
        private const val RIDES_HISTORY = "ridesHistory"
        private const val WALLET = "wallet"
        private const val BONUSES = "bonuses"
        private const val DELIPASS = "delipass"
        private const val SETTINGS = "settings"
    }

    /**
     * The row order follows menuData.items. If menuData or its items is null, the result holds
     * only the space and debug rows, and it is empty when both builders return null. Example: ids
     * "wallet", "news" give a wallet row, then an action row for "news".
     */
    fun buildItems(
        userData: UserData,
        hasUnpaid: Boolean,
        walletBalance: String?,
        features: UserFeatures?,
        menuData: MenuData?,
        unreadChatMessages: Int
    ): List<UiData> {
        // Rows map one to one from the items, so two items with the same id give two rows of that
        // kind.
        val actionItems = menuData?.items?.map {
            when (it.id) {
                WALLET -> itemsMapper.buildWalletItem(
                    item = it,
                    walletBalance = walletBalance
                )
                BONUSES -> itemsMapper.buildBonusItem(
                    userData = userData,
                    title = it.title
                )
                RIDES_HISTORY -> itemsMapper.buildRentsHistoryItem(
                    hasUnpaid = hasUnpaid,
                    title = it.title
                )
                DELIPASS -> itemsMapper.buildDeliPassItem(
                    userData = userData,
                    title = it.title
                )
                SETTINGS -> itemsMapper.buildSettingsItem(
                    userData = userData,
                    title = it.title
                )
                SUPPORT -> itemsMapper.buildSupportItem(
                    unreadMessages = unreadChatMessages,
                    title = it.title
                )
                // Прочие пункты меню отображаются как обычные элементы действия
                else -> itemsMapper.buildActionItem(remoteMenuItem = it)
            }
        }

        // The space row is added only at the head and the debug row only at the tail, and each
        // only when its builder returns non-null.
        return buildList<UiData> {
            itemsMapper.buildSpaceItem(features)?.let { add(it) }
            addAll(actionItems.orEmpty())
            itemsMapper.buildDebugItem()?.let { add(it) }
        }
    }
}
