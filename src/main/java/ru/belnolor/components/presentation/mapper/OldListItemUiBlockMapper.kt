/*
 * Converts a deprecated list item block into a list item wrapped for the recycler. The left-side
 * data, right-side parameters, click data and click area are each built by a private extension and
 * combined in toListItemUiData. Badges and the section background are delegated to BadgeUiMapper
 * and SectionMapper. Icons use the local BlockIcon conversion, and the fallback icon color comes
 * from ResourceManager.
 */
package ru.belnolor.components.presentation.mapper

import android.content.res.ColorStateList
import ru.belnolor.common.domain.entity.BlockIcon
import ru.belnolor.common.domain.entity.OldListItemUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ListItemBlockUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItemClickArea
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

@Deprecated("")
class OldListItemUiBlockMapper(
    private val resourceManager: ResourceManager,
    private val sectionMapper: SectionMapper,
    private val badgeUiMapper: BadgeUiMapper,
) {

    /**
     * An explicit clickData wins. Otherwise one is made from the block's action, using its
     * toString() as the first argument, and a block with neither gets no click data.
     */
    fun toListItemUiData(
        block: OldListItemUiBlock,
        clickData: ClickData? = null,
        useCompactStyle: Boolean = false,
    ) = ListItemBlockUiData(
        data = OldListItemUiData(
            id = block.id,
            baseData = block.buildListItemData(
                useCompactStyle = useCompactStyle,
                badgeSecondaryData = badgeUiMapper.toBubble(block.badgeSecondaryData),
            ),
            param = block.buildListParam(),
            clickData = clickData ?: block.action?.let { ClickData(it.toString(), it) },
            clickArea = block.createClickArea()
        )
    )

    /**
     * Compact style overrides the title style with R.style.b and sets the subtitle style to
     * R.style.f. Otherwise the title keeps the block's titleStyle and the subtitle style is null.
     * Missing subtitle badges become an empty list, and both horizontal paddings are fixed at
     * space20.
     */
    private fun OldListItemUiBlock.buildListItemData(
        useCompactStyle: Boolean,
        badgeSecondaryData: ActionButtonBubble?,
    ) = BaseListItemUiData(
        title = ListText(
            text = title.toCharSequenceString(),
            style = if (useCompactStyle) R.style.b else titleStyle,
        ),
        subTitle = ListText(
            text = subTitle.toCharSequenceString(),
            style = if (useCompactStyle) R.style.f else null,
        ),
        subTitleIcon = ListIcon(
            icon = subTitleIcon?.toIcon(),
        ),
        subTitleBadges = badgesSubtitleData?.map { badgeUiMapper.toBadgeUiData(it) }.orEmpty(),
        leftIcon = ListIcon(
            icon = leftIcon?.toIcon(),
        ),
        minHeight = minHeight,
        section = sectionMapper.toListSection(background),
        badgeSecondary = badgeSecondaryData,
        paddingStart = Spaces.space20,
        paddingEnd = Spaces.space20,
        useCompactStyle = useCompactStyle,
        additionalPayload = additionalPayload
    )

    /**
     * This when has no else, so every new Type subtype needs its own branch here. List uses
     * IconListItemClickArea.All, while Title builds Params from R.drawable.j, 0 and space10.
     */
    private fun OldListItemUiBlock.createClickArea() = when (type) {
        is OldListItemUiBlock.Type.List -> IconListItemClickArea.All
        is OldListItemUiBlock.Type.Title -> IconListItemClickArea.Params(
            R.drawable.j,
            0,
            Spaces.space10
        )
    }

    private fun OldListItemUiBlock.buildListParam(): OldListItemUiData.ListParam {
        // The right icon is tinted with its own color, or with the resource color when the icon or
        // its color is absent. The tint is set even when there is no icon.
        val rightIconColor = rightIcon?.color ?: resourceManager.getInteger(R.color.l)

        return OldListItemUiData.ListParam(
            title = ListText(
                text = rightTitle.toCharSequenceString()
            ),
            subTitle = ListText(
                text = rightSubTitle.toCharSequenceString(),
            ),
            icon = ListIcon(
                icon = rightIcon?.toIcon(),
                color = ColorStateList.valueOf(rightIconColor)
            )
        )
    }

    /**
     * Both icon kinds keep the block's width and height; only the source (a drawable resource or a
     * URL) differs.
     */
    private fun BlockIcon.toIcon() = when (this) {
        is BlockIcon.Drawable -> Icon.Drawable(resId, width = width, height = height)
        is BlockIcon.Url -> Icon.Url(url = url, width = width, height = height)
    }
}
