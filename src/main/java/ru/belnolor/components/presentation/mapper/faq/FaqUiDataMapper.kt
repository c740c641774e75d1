/*
 * Turns an FAQ block into the ordered list of UiData items a recycler shows: spacers, a styled
 * title, one expandable question list and an optional action button. buildFaqList is the public
 * entry point. It appends items through private MutableList extensions, which delegate to
 * companion factories that give each item a fixed id. Only the expandable list factory needs the
 * mapper instance, to convert FAQ items.
 */
package ru.belnolor.components.presentation.mapper.faq

import android.view.Gravity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.faq.FaqItem
import ru.belnolor.common.domain.entity.faq.FaqTypeStyleBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.sectionSpacing
import ru.belnolor.design_system.components.expandable_list.view.ExpandableListUIData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class FaqUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * Returns an empty list when there are no items and no button. With both present the order is
     * leading space, title, inner space, expandable list, button space, button, trailing space
     * (seven items). With only a button it is button space, button, trailing space (three items).
     */
    fun buildFaqList(
        faq: FaqUiBlock,
        payloadClick: String? = null
    ): List<UiData> = buildMutableList<UiData> {
        with(faq) {
            // Title and list depend only on items, so an FAQ with no items but a button still
            // shows the button, without a title.
            if (items.isEmpty().not()) {
                addItem { createLeadingSpace() }
                addTitle(title)
                addItem { createInnerSpace() }
                addExpandableList(items, payloadClick, typeStyle)
            }
            button?.let { actionButton ->
                addItem { createButtonSpace() }
                addActionButton(actionButton)
            }
            // The trailing space closes whatever was added above, so it is left out exactly when
            // nothing else was added.
            if (items.isEmpty().not() || button != null) {
                addItem { createTrailingSpace() }
            }
        }
    }

    private fun MutableList<UiData>.addActionButton(button: ActionButtonUiBlock) {
        addItem { createActionButton(button) }
    }

    private fun MutableList<UiData>.addExpandableList(
        items: List<FaqItem>,
        payloadClick: String?,
        typeBlockStyle: FaqTypeStyleBlock?
    ) {
        // Only the BlueGrey style gives the list a rounded blue_grey background; any other style,
        // or null, passes null background params.
        val backgroundParams = when (typeBlockStyle) {
            is FaqTypeStyleBlock.BlueGrey -> {
                DrawableParams(
                    defaultColor = R.color.blue_grey,
                    corners = DrawableCorners(Corner.defaultRadius)
                )
            }

            else -> null
        }
        addItem {
            createExpandableList(
                mapper = this@FaqUiDataMapper,
                items = items,
                payloadClick = payloadClick,
                backgroundParams = backgroundParams
            )
        }
    }

    /**
     * Each question becomes the row title and each answer is converted to component text. Every
     * row gets the same payloadId, which is the empty string when payloadClick is null.
     */
    private fun mapItems(items: List<FaqItem>, payloadClick: String?): List<ExpandableListUIData.Item> {
        return items.map {
            ExpandableListUIData.Item(
                title = it.question,
                content = it.answer.toComponentText(),
                id = it.id,
                payloadId = payloadClick.orEmpty()
            )
        }
    }

    private fun MutableList<UiData>.addTitle(title: String) {
        // The title colour is resolved through resourceManager on each call; the text style
        // resource and the start gravity are fixed.
        val style = TextStyle(
            ru.belnolor.deli_resources.R.style.titleXL,
            resourceManager.getColor(ru.belnolor.deli_resources.R.color.faqTitle),
            Gravity.START,
            Dimens.sectionSpacing
        )
        addItem { createTitle(title, style) }
    }

    companion object {

        /**
         * The button item and its click data share one fixed id, and the block's action becomes
         * the click payload.
         */
        private fun createActionButton(block: ActionButtonUiBlock): UiData {
            return with(block) {
                SecondaryButtonMainUiData(
                    id = "id_faq_action_button",
                    content = SecondaryButtonMainData.Content(
                        title = title.toComponentText(),
                    ),
                    clickData = ClickData(
                        id = "id_faq_action_button",
                        payload = action
                    )
                )
            }
        }

        /**
         * The companion has no outer instance, so the mapper is passed in explicitly to reach the
         * private mapItems.
         */
        private fun createExpandableList(
            mapper: FaqUiDataMapper,
            items: List<FaqItem>,
            payloadClick: String?,
            backgroundParams: DrawableParams?
        ): UiData {
            val itemsData = mapper.mapItems(items, payloadClick)
            return ExpandableListUIData(
                id = "id_faq_group_list",
                items = itemsData,
                backgroundParams = backgroundParams
            )
        }

        private fun createTitle(title: String, style: TextStyle): UiData {
            return TextUiData(
                id = "id_faq_title",
                text = title.toCharSequenceString(),
                style = style
            )
        }

        /**
         * The outer spacers use section spacing and the two inner ones use item spacing.
         */
        private fun createLeadingSpace(): UiData = SpaceUiData(Dimens.sectionSpacing)

        private fun createInnerSpace(): UiData = SpaceUiData(Dimens.itemSpacing)

        private fun createButtonSpace(): UiData = SpaceUiData(Dimens.itemSpacing)

        private fun createTrailingSpace(): UiData = SpaceUiData(Dimens.sectionSpacing)
    }
}
