/*
 * Builds single drawer entries and their badges for callers that assemble the menu. Most builders
 * take an optional title and fall back to a string resource. Several return null when a feature
 * toggle, a non-debug build or an empty title hides the entry. Badge colors come from
 * resourceManager.getInteger on color resources.
 */
package ru.belnolor.drawer.presentation.mapper

import androidx.annotation.ColorRes
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.drawer.R
import ru.belnolor.drawer.domain.entity.DrawerConfig
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.menu_api.domain.entity.menu.MenuData
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.floatToPlainString
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletType

class DrawerItemsUiMapper(
    private val resourceManager: ResourceManager,
    private val appInfoProvider: AppInfoProvider,
    private val spannableBuilder: SpannableBuilder,
    private val walletBalanceProvider: WalletBalanceProvider,
) {

    /**
     * With NewBonus on, the bonus wallet's balance is used, and a missing wallet or balance gives
     * an empty string. Otherwise the user's bonus float is used, and exactly 0f becomes empty.
     */
    private fun getBalanceText(userData: UserData): String =
        if (isEnabled(Feature.NewBonus)) {
            walletBalanceProvider.getBalance(WalletType.BONUS)?.balance.orEmpty()
        } else {
            userData.bonus
                .takeIf { it != 0f }
                ?.floatToPlainString()
                .orEmpty()
        }

    /**
     * A null or empty title yields null, which is how the builders that use it hide a badge.
     * Otherwise the title is styled with the text color and paired with the background tint.
     */
    private fun createBadge(
        title: String?,
        @ColorRes titleTextColorRes: Int,
        @ColorRes backgroundTintColorRes: Int,
    ): ComponentBadgeData? {
        return if (title.isNullOrEmpty()) {
            null
        } else {
            ComponentBadgeData(
                title = spannableBuilder
                    .styleText(title, resourceManager.getInteger(titleTextColorRes))
                    .toCharSequenceString(),
                backgroundTintColor = resourceManager.getInteger(backgroundTintColorRes),
            )
        }
    }

    /**
     * Default badges use background color a, and tinted badges use background color b; both use
     * text color g.
     */
    private fun createDefaultBadge(title: String?): ComponentBadgeData? {
        return createBadge(title, R.color.g, R.color.a)
    }

    fun createTintedBadge(title: String?): ComponentBadgeData? {
        return createBadge(title, R.color.g, R.color.b)
    }

    /**
     * Builds an entry from a remote menu item. The item's action becomes the id, and its title is
     * used without the emptiness check that the DrawerConfig overload applies.
     */
    fun buildActionItem(
        remoteMenuItem: MenuData.Item,
        badgeData: ComponentBadgeData? = null,
    ): DrawerItemUiData =
        DrawerItemUiData(
            id = DrawerItemUiData.Id.ActionItem(remoteMenuItem.action),
            title = remoteMenuItem.title,
            badge = badgeData,
        )

    /**
     * Does not go through createBadge. Any non-null balance, even an empty one, gets an unstyled
     * badge tinted b, while a null balance gets no badge.
     */
    fun buildWalletItem(item: MenuData.Item, walletBalance: String?): DrawerItemUiData {
        val badgeData = walletBalance?.let { balance ->
            ComponentBadgeData(
                title = balance.toCharSequenceString(),
                backgroundTintColor = resourceManager.getInteger(R.color.b)
            )
        }

        return buildActionItem(item, badgeData)
    }

    /**
     * Returns null when paid zones are hidden.
     */
    fun buildZonesItem(isPaidZonesVisible: Boolean, title: String? = null): DrawerItemUiData? {
        return if (isPaidZonesVisible) {
            DrawerItemUiData(
                id = DrawerItemUiData.Id.Zones,
                title = title ?: resourceManager.getString(R.string.j)
            )
        } else {
            null
        }
    }

    /**
     * A null item, or one whose title is null or empty, yields null instead of an entry.
     */
    fun buildActionItem(
        item: DrawerConfig.Item?,
        badgeData: ComponentBadgeData? = null,
    ): DrawerItemUiData? {
        val title = item?.title
        return if (item == null || title.isNullOrEmpty()) {
            null
        } else {
            DrawerItemUiData(
                id = DrawerItemUiData.Id.ActionItem(item.action),
                title = title,
                badge = badgeData,
            )
        }
    }

    /**
     * The badge disappears when the balance text is empty, for example a bonus of 0f with NewBonus
     * off.
     */
    fun buildBonusItem(userData: UserData, title: String? = null): DrawerItemUiData {
        val balanceText = getBalanceText(userData)

        return DrawerItemUiData(
            id = DrawerItemUiData.Id.Bonus,
            title = title ?: resourceManager.getString(R.string.b),
            badge = createBadge(balanceText, R.color.c, R.color.f)
        )
    }

    /**
     * Returns an entry only when appInfoProvider reports a debug build.
     */
    fun buildDebugItem(): DrawerItemUiData? {
        return if (appInfoProvider.isDebug()) {
            DrawerItemUiData(id = DrawerItemUiData.Id.Debug, title = resourceManager.getString(R.string.c))
        } else {
            null
        }
    }

    /**
     * Remaining seconds are shown as whole minutes, cut down, so 150 gives 2. Under 60 seconds
     * gives "0", which still shows a badge. No client package gives an empty string and no badge.
     */
    fun buildDeliPassItem(userData: UserData, title: String? = null): DrawerItemUiData {
        val badge = userData.clientPackage?.run { (remainingSeconds / 60).toInt().toString() }.orEmpty()
        return DrawerItemUiData(
            id = DrawerItemUiData.Id.DeliPass,
            title = title ?: resourceManager.getString(R.string.d),
            badge = createBadge(badge, R.color.c, R.color.f),
        )
    }

    /**
     * Returns an entry only when NewsHighlights is enabled.
     */
    fun buildNewsItem(title: String? = null): DrawerItemUiData? {
        return if (isEnabled(Feature.NewsHighlights)) {
            DrawerItemUiData(
                id = DrawerItemUiData.Id.News,
                title = title ?: resourceManager.getString(R.string.e)
            )
        } else {
            null
        }
    }

    /**
     * This entry is gated by the NewRating toggle.
     */
    fun buildRideMinutesItem(title: String? = null): DrawerItemUiData? {
        return if (isEnabled(Feature.NewRating)) {
            DrawerItemUiData(
                id = DrawerItemUiData.Id.RideMinutes,
                title = title ?: resourceManager.getString(R.string.f)
            )
        } else {
            null
        }
    }

    /**
     * The badge counts expiring documents. A count of 0 becomes null, then empty, so no badge is
     * shown.
     */
    fun buildSettingsItem(userData: UserData, title: String? = null): DrawerItemUiData {
        val rating = userData
            .settings
            .expiringDocumentsCount
            .takeIf { it != 0 }
            ?.toString()
        val badgeText = rating.orEmpty()

        return DrawerItemUiData(
            id = DrawerItemUiData.Id.Settings,
            title = title ?: resourceManager.getString(R.string.g),
            badge = createDefaultBadge(badgeText)
        )
    }

    /**
     * Has the fixed id ShakerPrizes, and only a non-empty title makes the entry appear.
     */
    fun buildShakerPrizesItem(item: DrawerConfig.Item?): DrawerItemUiData? {
        val title = item?.title
        return if (title.isNullOrEmpty()) {
            null
        } else {
            DrawerItemUiData(id = DrawerItemUiData.Id.ShakerPrizes, title = title)
        }
    }

    /**
     * Returns a spacer of dimension a only when features is non-null and isB2bEnabled is true;
     * null features count as false.
     */
    fun buildSpaceItem(features: UserFeatures?): SpaceUiData? {
        return if (features?.isB2bEnabled.orFalse()) {
            SpaceUiData(resourceManager.getDimensionPixelSize(R.dimen.a))
        } else {
            null
        }
    }

    /**
     * The count is shown only with FosChat on and a positive count. For example, 3 gives the badge
     * "3", while 0 or a negative count gives no badge.
     */
    fun buildSupportItem(unreadMessages: Int, title: String? = null): DrawerItemUiData {
        val unreadMessagesText = if (!isEnabled(Feature.FosChat)) {
            null
        } else if (unreadMessages > 0) {
            unreadMessages.toString()
        } else {
            null
        }
        var badge: ComponentBadgeData? = null

        // badge stays null unless there is text and createDefaultBadge returns a badge for it.
        unreadMessagesText?.let(::createDefaultBadge)?.let { badge = it }

        return DrawerItemUiData(
            id = DrawerItemUiData.Id.Support,
            title = title ?: resourceManager.getString(R.string.h),
            badge = badge,
        )
    }

    /**
     * Unpaid rentals add icon c. Otherwise iconRes is 0, which Android never assigns to a real
     * resource.
     */
    fun buildRentsHistoryItem(hasUnpaid: Boolean, title: String? = null): DrawerItemUiData {
        return DrawerItemUiData(
            id = DrawerItemUiData.Id.RentsHistory,
            title = title ?: resourceManager.getString(R.string.i),
            iconRes = if (hasUnpaid) {
                R.drawable.c
            } else {
                0
            }
        )
    }
}
