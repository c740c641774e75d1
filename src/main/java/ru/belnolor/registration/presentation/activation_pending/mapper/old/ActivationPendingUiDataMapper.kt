/*
 * Builds the row list for a screen from a ScreenState of ActivationPendingData, using the resource
 * manager for strings, colors, a boolean flag and a URL, and the spannable builder for the styled
 * disclaimer. In buildItems, Loading and Error each produce one loader item, while Data produces a
 * fixed sequence: disclaimer, card block, spacer, promocode row, optional about block and bottom
 * spacer. The section styling and icon params are built lazily once per mapper instance and reused
 * by every row. Row ids double as ClickData ids, so a clicked row reports the same string it was
 * listed under.
 */
package ru.belnolor.registration.presentation.activation_pending.mapper.old

import android.content.res.ColorStateList
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.SberPayInfo
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.registration.R
import ru.belnolor.registration.presentation.activation_pending.data.ActivationPendingData
import ru.belnolor.registration.presentation.activation_pending.data.ActivationPendingLoaderUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.createItemList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class ActivationPendingUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder,
) {

    /**
     * Each id serves as both the row id and the ClickData id of its row. The card id is shared by
     * the add-card row and the existing-card row, but the if/else in buildItems puts only one of
     * them in any list.
     */
    val aboutId = "id_activation_pending_about"
    val promocodeId = "id_activation_pending_promocode"
    val primaryCardId = "id_activation_pending_primary_card"
    val sberPayId = "id_activation_pending_sberpay"

    /**
     * Built on first access and then shared by every sectioned row, so the background color is
     * read from resources once per mapper instance.
     */
    private val section by lazy {
        ListSection(
            section = ListItemSection.Sole(),
            background = ColorStateList.valueOf(resourceManager.getColor(R.color.a)),
        )
    }

    /**
     * Icon param for the SberPay and add-card rows, while defaultParam below serves the promocode
     * and about rows. Both are themed 24dp drawables created once on first use.
     */
    private val cardParam by lazy {
        OldListItemUiData.ListParam(
            icon = ListIcon(
                icon = Icon.Drawable(
                    resId = R.drawable.k,
                    themeColor = true,
                    width = Sizes.dp24,
                    height = Sizes.dp24,
                )
            )
        )
    }

    private val defaultParam by lazy {
        OldListItemUiData.ListParam(
            icon = ListIcon(
                icon = Icon.Drawable(
                    resId = R.drawable.a,
                    themeColor = true,
                    width = Sizes.dp24,
                    height = Sizes.dp24,
                )
            )
        )
    }

    /**
     * A getter, not a stored value: each read looks up the string resource again and wraps it in a
     * new Url content.
     */
    val webContent: DeliWebViewContent
        get() = DeliWebViewContent.Url(url = resourceManager.getString(R.string.G0))

    fun buildItems(
        screenState: ScreenState<ActivationPendingData>,
        isSberAppInstalled: Boolean,
    ): List<UiData> {
        return createItemList {
            when (screenState) {
                is ScreenState.Loading -> {
                    addItem { buildLoadingItem() }
                }

                is ScreenState.Error -> {
                    addItem { buildErrorItem() }
                }

                is ScreenState.Data -> {
                    // Example: with no primary card, SberPay info present, the Sber app installed,
                    // a blank promocode and the about flag false, the list has seven items:
                    // disclaimer, SberPay, spacer, add-card, top spacer, promocode, bottom spacer.
                    val data = screenState.data
                    addItem { buildDisclaimerItem(this@ActivationPendingUiDataMapper) }

                    // Without a primary card the user is offered SberPay (if available) and adding a card
                    val activeCard = data.cardsInfo.cards.firstOrNull { it.isPrimary }
                    // firstOrNull picks the first primary card in list order. With cards A (not
                    // primary) and B and C (both primary), only B is shown and C is ignored.
                    if (activeCard == null) {
                        val sberPayInfo = data.cardsInfo.sberPayInfo
                        // The SberPay row and its spacer need both the installed flag and non-null
                        // SberPay info. If either is missing, only the add-card row follows the
                        // disclaimer.
                        if (isSberAppInstalled && sberPayInfo != null) {
                            addItem { buildSberPayItem(sberPayInfo, this@ActivationPendingUiDataMapper) }
                            addItem { buildSberPaySpacer() }
                        }
                        addItem { buildPrimaryCardItem(this@ActivationPendingUiDataMapper) }
                    } else {
                        // The existing primary card row takes its title and icon URL from the card
                        // and passes no param or clickData, unlike the add-card row it replaces.
                        addItem { buildCardItem(activeCard, this@ActivationPendingUiDataMapper) }
                    }

                    addItem { buildTopSpacer() }
                    val activePromocode = data.activePromocode
                    // isBlank treats an empty or whitespace-only promocode as absent, so "  "
                    // shows the entry row while "ABC" shows the value row. Both rows use
                    // promocodeId.
                    if (activePromocode.isBlank()) {
                        addItem { buildPromocodeItem(this@ActivationPendingUiDataMapper) }
                    } else {
                        addItem { buildPromocodeValueItem(this@ActivationPendingUiDataMapper, activePromocode) }
                    }

                    // The about spacer and row are added together or not at all. A boolean
                    // resource drives them, so the result can differ by resource configuration.
                    if (resourceManager.getBoolean(R.bool.a)) {
                        addItem { buildAboutSpacer() }
                        addItem { buildAboutItem(this@ActivationPendingUiDataMapper) }
                    }

                    addItem { buildBottomSpacer() }
                }
            }
        }
    }

    private fun buildLoadingItem(): UiData {
        return ActivationPendingLoaderUiData
    }

    private fun buildErrorItem(): UiData {
        return ActivationPendingLoaderUiData
    }

    /**
     * The disclaimer text is colored through the spannable builder before conversion. The row sets
     * no section and uses larger vertical padding than the other rows.
     */
    private fun buildDisclaimerItem(mapper: ActivationPendingUiDataMapper): UiData {
        return OldListItemUiData(
            id = "id_activation_pending_disclaimer",
            baseData = BaseListItemUiData(
                title = ListText(
                    text = mapper.spannableBuilder.styleText(
                        text = mapper.resourceManager.getString(R.string.e),
                        color = mapper.resourceManager.getColor(R.color.e),
                    ).toCharSequenceString(),
                    style = R.style.a,
                ),
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
                paddingVertical = Spaces.space40,
            )
        )
    }

    /**
     * The top, SberPay and about spacers all use space20; only the bottom spacer uses space40.
     */
    private fun buildTopSpacer(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    private fun buildBottomSpacer(): UiData {
        return SpaceUiData(Spaces.space40)
    }

    private fun buildSberPaySpacer(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    /**
     * The SberPay title, subtitle and icon URL come from the domain object rather than from
     * resources. The row shares the card icon param and the common section.
     */
    private fun buildSberPayItem(
        sberPayInfo: SberPayInfo,
        mapper: ActivationPendingUiDataMapper,
    ): UiData {
        return OldListItemUiData(
            sberPayId,
            baseData = BaseListItemUiData(
                title = ListText(sberPayInfo.title.toCharSequenceString()),
                subTitle = ListText(sberPayInfo.subtitle.toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Url(
                        sberPayInfo.iconUrl,
                        width = Sizes.dp40,
                        height = Sizes.dp40
                    )
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = mapper.cardParam,
            clickData = ClickData(id = sberPayId)
        )
    }

    /**
     * Shown only when no primary card exists; all its text and its icon come from resources.
     */
    private fun buildPrimaryCardItem(mapper: ActivationPendingUiDataMapper): UiData {
        return OldListItemUiData(
            primaryCardId,
            baseData = BaseListItemUiData(
                title = ListText(mapper.resourceManager.getString(R.string.b).toCharSequenceString()),
                subTitle = ListText(mapper.resourceManager.getString(R.string.c).toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Drawable(
                        R.drawable.j,
                        width = Sizes.dp40,
                        height = Sizes.dp40
                    )
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = mapper.cardParam,
            clickData = ClickData(id = primaryCardId),
        )
    }

    private fun buildCardItem(
        card: BankCard,
        mapper: ActivationPendingUiDataMapper,
    ): UiData {
        return OldListItemUiData(
            primaryCardId,
            baseData = BaseListItemUiData(
                title = ListText(card.title.toCharSequenceString()),
                subTitle = ListText(mapper.resourceManager.getString(R.string.f).toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Url(card.iconUrl, width = Sizes.dp40, height = Sizes.dp40)
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
        )
    }

    private fun buildPromocodeItem(mapper: ActivationPendingUiDataMapper): UiData {
        return OldListItemUiData(
            id = promocodeId,
            baseData = BaseListItemUiData(
                title = ListText(mapper.resourceManager.getString(R.string.B).toCharSequenceString()),
                subTitle = ListText(mapper.resourceManager.getString(R.string.d).toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Drawable(
                        R.drawable.l,
                        width = Sizes.dp40,
                        height = Sizes.dp40
                    )
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = mapper.defaultParam,
            clickData = ClickData(id = promocodeId)
        )
    }

    /**
     * Same layout as the entry row, but the subtitle is the promocode value itself, so a set
     * promocode stays clickable under the same id.
     */
    private fun buildPromocodeValueItem(
        mapper: ActivationPendingUiDataMapper,
        value: String,
    ): UiData {
        return OldListItemUiData(
            id = promocodeId,
            baseData = BaseListItemUiData(
                title = ListText(mapper.resourceManager.getString(R.string.g).toCharSequenceString()),
                subTitle = ListText(value.toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Drawable(
                        R.drawable.l,
                        width = Sizes.dp40,
                        height = Sizes.dp40
                    )
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = mapper.defaultParam,
            clickData = ClickData(id = promocodeId)
        )
    }

    private fun buildAboutSpacer(): UiData {
        return SpaceUiData(Spaces.space20)
    }

    /**
     * Title-only row: unlike the other sectioned rows it sets no subtitle.
     */
    private fun buildAboutItem(mapper: ActivationPendingUiDataMapper): UiData {
        return OldListItemUiData(
            id = aboutId,
            baseData = BaseListItemUiData(
                title = ListText(mapper.resourceManager.getString(R.string.A).toCharSequenceString()),
                leftIcon = ListIcon(
                    icon = Icon.Drawable(
                        R.drawable.g,
                        width = Sizes.dp40,
                        height = Sizes.dp40
                    )
                ),
                section = mapper.section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = mapper.defaultParam,
            clickData = ClickData(id = aboutId)
        )
    }
}
