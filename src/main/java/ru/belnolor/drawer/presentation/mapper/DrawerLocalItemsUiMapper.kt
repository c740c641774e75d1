package ru.belnolor.drawer.presentation.mapper

import ru.belnolor.drawer.domain.interactor.DrawerConfigObserver
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Builds the drawer rows of the app's own menu (the remote menu is off): the fixed rows plus the
 * entries the config sends (shaker prizes, DeliClub, wallet). Rows whose builder gives null are
 * left out.
 */
class DrawerLocalItemsUiMapper(
    private val itemsMapper: DrawerItemsUiMapper,
    private val drawerConfigObserver: DrawerConfigObserver,
) {

    fun buildItems(
        userData: UserData,
        hasUnpaid: Boolean,
        isPaidZonesVisible: Boolean,
        walletBalance: String?,
        features: UserFeatures?,
        unreadChatMessages: Int,
    ): List<UiData> {
        val config = drawerConfigObserver.getConfig()
        return listOfNotNull(
            itemsMapper.buildSpaceItem(features),
            itemsMapper.buildBonusItem(userData),
            itemsMapper.buildShakerPrizesItem(config.shaker),
            itemsMapper.buildActionItem(config.deliClub),
            itemsMapper.buildActionItem(config.wallet, itemsMapper.createTintedBadge(walletBalance)),
            itemsMapper.buildDeliPassItem(userData),
            itemsMapper.buildRentsHistoryItem(hasUnpaid),
            itemsMapper.buildZonesItem(isPaidZonesVisible),
            itemsMapper.buildRideMinutesItem(),
            itemsMapper.buildNewsItem(),
            itemsMapper.buildSettingsItem(userData),
            itemsMapper.buildSupportItem(unreadChatMessages),
            itemsMapper.buildDebugItem(),
        )
    }
}
