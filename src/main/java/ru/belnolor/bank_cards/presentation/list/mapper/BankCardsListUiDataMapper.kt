/*
 * Turns the bank cards screen state into recycler items and builds the per-card action dialog.
 * buildListItems picks a loader, an empty marker or a content list from the ScreenState. The
 * content list is an optional sberPayInfo row followed by one row per card, each row preceded by a
 * spacer. buildDialog lists make-primary and delete actions for one card, each carrying a
 * ClickData with one of the public action ids and the card. Section styling and trailing icon
 * params are created lazily once and reused by every item this instance builds.
 */
package ru.belnolor.bank_cards.presentation.list.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.bank_cards.domain.entity.SberPayInfo
import ru.belnolor.bank_cards.presentation.list.data.BankCardsListEmptyUiData
import ru.belnolor.bank_cards.presentation.list.data.BankCardsListLoaderUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.data.ui.list_item.OldListItemUiData.ListParam
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class BankCardsListUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    /**
     * Loading and Error both yield the single loader item. For Data, the sberPayInfo row appears
     * only when the app flag is set and the info exists. Example: cards A (primary) and B,
     * editableCardId = B.id, with the sberPayInfo row allowed, gives seven items: spacer,
     * sberPayInfo row, spacer, A, spacer, B, trailing spacer.
     */
    fun buildListItems(
        state: ScreenState<BankCardsInfo>,
        isSberAppInstalled: Boolean,
        editableCardId: String,
    ): List<UiData> = buildMutableList {
        when (state) {
            is ScreenState.Loading -> addItem { loaderItem() }
            is ScreenState.Error -> addItem { errorLoaderItem() }
            is ScreenState.Data<*> -> {
                (state.data as BankCardsInfo).let { info: BankCardsInfo ->
                    val cardsList = info.cards
                    val sberPayInfo = info.sberPayInfo
                    val allowedSberPay = isSberAppInstalled && sberPayInfo != null
                    // The empty marker appears only when there is nothing to render, so one card
                    // alone, or the sberPayInfo row alone, still produces the content list.
                    if (cardsList.isEmpty() && !allowedSberPay) {
                        addItem { emptyItem() }
                    } else {
                        // Order matters here: the sberPayInfo row is added before the cards, so it
                        // always sits above them.
                        addItems { buildSberPayItems(allowedSberPay, sberPayInfo) }
                        addItems { buildCardItems(cardsList, editableCardId) }
                        // Checks the list being built, so the trailing spacer lands after the last
                        // row.
                        if (isNotEmpty()) {
                            addItem { trailingSpacer() }
                        }
                    }
                }
            }
        }
    }

    /**
     * The toolbar is titled with the card name, with no divider; the items come from
     * appendCardActions in display order.
     */
    fun buildDialog(card: BankCard): TitledDialogUiData {
        val toolbarData = ToolbarUiData(title = card.title.toCharSequenceString())
        val cardActions: List<UiData> = buildMutableList { appendCardActions(card) }
        return TitledDialogUiData(toolbar = toolbarData, divider = false, items = cardActions)
    }

    /**
     * Each card is preceded by its own spacer, so n cards yield 2n items and an empty list yields
     * none.
     */
    private fun buildCardItems(cards: List<BankCard>, editableCardId: String): List<UiData> {
        return buildMutableList {
            cards.forEach { card: BankCard ->
                addItem { cardSpacer() }
                addItem { cardItem(card, editableCardId) }
            }
        }
    }

    /**
     * Re-checks sberPayInfo for null so it can be passed on as non-null; returns either two items
     * or none.
     */
    private fun buildSberPayItems(
        allowedSberPay: Boolean,
        sberPayInfo: SberPayInfo?,
    ): List<UiData> =
        if (allowedSberPay && sberPayInfo != null)
            buildMutableList {
                addSberPayItems(sberPayInfo)
            }
        else
            emptyList()

    private fun MutableList<UiData>.addSberPayItems(sberPayInfo: SberPayInfo) {
        addItem { sberPaySpacer() }
        addItem { sberPayItem(sberPayInfo) }
    }

    private fun sberPaySpacer(): UiData = SpaceUiData(size = Spaces.space20)

    /**
     * Uses the same section, icon size, height and paddings as the card rows. Its ClickData
     * carries only the info as payload, with no action id, unlike the card and dialog items.
     */
    private fun sberPayItem(sbpInfo: SberPayInfo): UiData {
        return OldListItemUiData(
            id = "id_cards_sbeprpay",
            baseData = BaseListItemUiData(
                title = ListText(sbpInfo.title.toCharSequenceString()),
                titleSecondary = sbpInfo.subtitle.toCharSequenceString(),
                leftIcon = ListIcon(
                    icon = Icon.Url(
                        url = sbpInfo.iconUrl,
                        width = Sizes.dp40,
                        height = Sizes.dp40,
                    )
                ),
                section = section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = primaryParam,
            clickData = ClickData(payload = sbpInfo)
        )
    }

    private fun cardSpacer(): UiData = SpaceUiData(size = Spaces.space20)

    /**
     * The secondary title is the primary-card label for the primary card and empty otherwise. Only
     * non-primary cards get ClickData, tagged with editActionId and the card.
     */
    private fun cardItem(card: BankCard, editableCardId: String): UiData {
        return OldListItemUiData(
            id = card.id,
            baseData = BaseListItemUiData(
                title = ListText(card.title.toCharSequenceString()),
                titleSecondary = (if (card.isPrimary) resourceManager.getString(R.string.primary_card_title) else "")
                        .toCharSequenceString(),
                leftIcon = ListIcon(
                    icon = Icon.Url(
                        url = card.iconUrl,
                        width = Sizes.dp40,
                        height = Sizes.dp40,
                    )
                ),
                section = section,
                minHeight = Sizes.dp96,
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            param = when {
                // The when takes the first match. A primary card gets a ListParam with default
                // arguments, even if its id equals editableCardId. The card being edited gets the
                // transparent arrow, and any other card gets the more icon.
                card.isPrimary -> ListParam()
                card.id == editableCardId -> plainParam
                else -> editParam
            },
            clickData = if (!card.isPrimary) ClickData(editActionId, card) else null
        )
    }

    /**
     * Adds make-primary with a Top section, then delete with a Bottom section, then a spacer below
     * both.
     */
    private fun MutableList<UiData>.appendCardActions(card: BankCard) {
        addItem { makePrimaryItem(card) }
        addItem { deleteItem(card) }
        addItem { actionsSpacer() }
    }

    private fun makePrimaryItem(card: BankCard): UiData {
        return OldListItemUiData(
            id = makePrimaryActionId,
            baseData = BaseListItemUiData(
                title = ListText(resourceManager.getString(R.string.make_primary_label).toCharSequenceString()),
                section = ListSection(section = ListItemSection.Top()),
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            clickData = ClickData(makePrimaryActionId, card)
        )
    }

    private fun deleteItem(card: BankCard): UiData {
        val behaviorLabel = resourceManager.getString(R.string.delete_card_label)
        // The delete label is styled with the red_warning color. Both the string and the color are
        // read from resources on each call.
        val textWithColor = spannableBuilder.styleText(
            behaviorLabel,
            resourceManager.getColor(R.color.red_warning)
        )
        return OldListItemUiData(
            id = deleteActionId,
            baseData = BaseListItemUiData(
                title = ListText(textWithColor.toCharSequenceString()),
                section = ListSection(section = ListItemSection.Bottom()),
                paddingStart = Spaces.space20,
                paddingEnd = Spaces.space20,
            ),
            clickData = ClickData(deleteActionId, card)
        )
    }

    private fun actionsSpacer(): UiData = SpaceUiData(size = Spaces.space20)

    private fun loaderItem(): UiData = BankCardsListLoaderUiData

    private fun emptyItem(): UiData = BankCardsListEmptyUiData

    private fun trailingSpacer(): UiData = SpaceUiData(size = Spaces.space20)

    private fun errorLoaderItem(): UiData = BankCardsListLoaderUiData

    /**
     * The star icon built here is used only by the sberPayInfo row through primaryParam.
     */
    private fun createPrimaryParam(): ListParam {
        return ListParam(
            icon = ListIcon(
                icon = Icon.Drawable(
                    resId = R.drawable.ic_star,
                    width = Sizes.dp24,
                    height = Sizes.dp24,
                )
            ),
        )
    }

    /**
     * The arrow is drawn with a transparent tint, so the icon is not visible on the card being
     * edited.
     */
    private fun createPlainParam(): ListParam {
        return ListParam(
            icon = ListIcon(
                icon = Icon.Drawable(
                    resId = R.drawable.ic_side_menu_arrow,
                    width = Sizes.dp24,
                    height = Sizes.dp24,
                ),
                color = ColorStateList.valueOf(Color.TRANSPARENT)
            ),
        )
    }

    private fun createEditParam(): ListParam {
        return ListParam(
            icon = ListIcon(
                icon = Icon.Drawable(
                    resId = R.drawable.ic_accent_symbols_more,
                    width = Sizes.dp24,
                    height = Sizes.dp24,
                )
            ),
        )
    }

    /**
     * Takes the mapper as an argument because it is called from the lazy initializer. The white
     * background color is read through resourceManager only on first use.
     */
    private fun createSection(mapper: BankCardsListUiDataMapper): ListSection {
        return ListSection(
            section = ListItemSection.Sole(sidePadding = Spaces.space12),
            background = ColorStateList.valueOf(mapper.resourceManager.getColor(R.color.white)),
            strokeOuter = ColorStateList.valueOf(Color.TRANSPARENT),
        )
    }

    private val section get() = sectionLazy.value
    private val primaryParam get() = primaryParamLazy.value
    private val editParam get() = editParamLazy.value
    private val plainParam get() = plainParamLazy.value
    /**
     * Each lazy defers creation until first access and then returns the same instance. As a
     * result, every item shares one section and one of each param; the getters above only unwrap
     * them.
     */
    private val sectionLazy = lazy { createSection(this@BankCardsListUiDataMapper) }
    private val primaryParamLazy = lazy { createPrimaryParam() }
    private val editParamLazy = lazy { createEditParam() }
    private val plainParamLazy = lazy { createPlainParam() }

    /**
     * The same constants serve as ClickData ids in this mapper. A click handler can compare
     * against these properties to tell edit, delete and make-primary apart.
     */
    val deleteActionId get() = ID_CARD_DELETE

    val editActionId get() = ID_CARD_EDIT

    val makePrimaryActionId get() = ID_CARD_MAKE_PRIMARY

    private companion object {
        const val ID_CARD_DELETE = "id_card_delete"
        const val ID_CARD_EDIT = "id_card_edit"
        const val ID_CARD_MAKE_PRIMARY = "id_card_make_primary"
    }
}
