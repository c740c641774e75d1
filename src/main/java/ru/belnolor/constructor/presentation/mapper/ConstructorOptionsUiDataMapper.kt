/*
 * Turns a ConstructorOptionsGroupUiBlock into the section UI data shown for it: each inner list of
 * options becomes one horizontal row of chips, with spacers in between and an optional badge.
 * createSection builds the section. The rows are built by createRowUiData, which calls
 * createBadgeUiData for each chip. selectToggleOption works only on the domain block, so the usual
 * order is to update the block with it and then rebuild the section from the result.
 */
package ru.belnolor.constructor.presentation.mapper

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.constructor.R
import ru.belnolor.constructor.domain.entity.ConstructorOption
import ru.belnolor.constructor.domain.entity.ConstructorOptionsGroupUiBlock
import ru.belnolor.constructor.presentation.data.ConstructorSectionUiData
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.design_system.components.chip_64.Chip64Data
import ru.belnolor.design_system.components.chip_64.Chip64Style
import ru.belnolor.design_system.components.chip_64.delegate.Chip64UiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

class ConstructorOptionsUiDataMapper(
    private val spannableBuilder: SpannableBuilder,
    private val resourceManager: ResourceManager
) {

    /**
     * Lazy, so the dimension is read from resources once, on the first non-empty badge, and reused
     * for every later badge.
     */
    private val badgeTextSize by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.b)
    }


    /**
     * An updated block shows updateTitle with an empty param and loading set to true; otherwise it
     * shows its own title and additionalTitle. Row indexes come from the block's option lists, so
     * row ids are unique only within one section.
     */
    fun createSection(isUpdatedBlock: Boolean, block: ConstructorOptionsGroupUiBlock): ConstructorSectionUiData {
        val (title, additionalTitle, loading) = if (isUpdatedBlock) {
            Triple(block.updateTitle.toCharSequenceString(), CharSequenceString(), true)
        } else {
            Triple(block.title.toCharSequenceString(), block.additionalTitle.toCharSequenceString(), false)
        }
        return ConstructorSectionUiData(
            id = block.id,
            title = title,
            param = additionalTitle,
            rowsUiData = block.options.mapIndexed { index, row -> createRowUiData(index, row) },
            loading = loading
        )
    }

    /**
     * Returns the block unchanged when no option in any row has toggleId. Otherwise it returns a
     * copy in which every option whose id equals toggleId is selected and all others are cleared,
     * across rows as well. So two options sharing that id would both end up selected.
     */
    fun selectToggleOption(toggleId: String, uiBlock: ConstructorOptionsGroupUiBlock): ConstructorOptionsGroupUiBlock {
        return uiBlock.takeIf {
            uiBlock.options.any { row -> row.any { toggle -> toggle.id == toggleId } }
        }?.copy(
            options = uiBlock.options.map { chipRow ->
                chipRow.map { chipItem -> chipItem.copy(selected = chipItem.id == toggleId) }
            }
        ) ?: uiBlock
    }


    /**
     * A row with one option gets a full-width chip and no spacers. A longer row gets chips at
     * least 79dp wide, framed by spacers. For three options the list is [space20, chip, space4,
     * chip, space4, chip, space20].
     */
    private fun createRowUiData(index: Int, constructorOptionsRow: List<ConstructorOption>): ConstructorSectionUiData.RowUiData {

        val hasSingleItem = constructorOptionsRow.size == 1
        val widthMode = if (hasSingleItem) ComponentWidthMode.Full else ComponentWidthMode.NotLessThan(79.intDpToPx())

        val defaultStyle = Chip64Style.default().copy(colorParams = ColorParams(R.color.b))

        return ConstructorSectionUiData.RowUiData(
            id = "row_${index}",
            items = buildMutableList {
                // Before each chip a spacer is added: the leading 20 in front of the first chip
                // and a 4 gap in front of the others.
                constructorOptionsRow.forEachIndexed { itemIterator, constructorOption ->
                    if (!hasSingleItem) {
                        addItem {
                            SpaceUiData(
                                if (itemIterator == 0) {
                                    Spaces.space20
                                } else {
                                    Spaces.space4
                                }
                            )
                        }
                    }
                    addItem {

                        Chip64UiData(
                            id = constructorOption.id,
                            chip64Data = Chip64Data(
                                chipStyle = defaultStyle,
                                title = constructorOption.title.toComponentText(),
                                subtitle = constructorOption.subTitle.toComponentText(),
                                isSelected = constructorOption.selected,
                            ),
                            width = widthMode,
                            clickData = constructorOption
                                .takeUnless { constructorOption.selected }
                                ?.let { ClickData(constructorOption.id, constructorOption) },

                            badgeUiData = constructorOption.badge?.let { createBadgeUiData(it) },
                            padding = ComponentPadding(
                                top = if (hasSingleItem || createBadgeUiData(constructorOption.badge) != null) 0 else Spaces.space4,
                            )
                        )
                    }

                    // The closing 20 spacer is added only after the last chip of a multi-chip row.
                    if (!hasSingleItem && itemIterator == constructorOptionsRow.lastIndex) {
                        addItem {
                            SpaceUiData(Spaces.space20)
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns null both for a missing badge and for one whose title is empty, so an empty title
     * shows no badge. The title is styled with the badge's own colour and the shared
     * badgeTextSize.
     */
    private fun createBadgeUiData(badge: ConstructorOption.Badge?): ComponentBadgeUiData? {
        return if (badge != null && badge.title.isNotEmpty()) {
            ComponentBadgeUiData(
                data = ComponentBadgeData(
                    title = spannableBuilder.styleText(
                        text = badge.title,
                        color = badge.titleColor,
                        size = badgeTextSize
                    ).toCharSequenceString(),
                    backgroundTintColor = badge.backgroundColor
                )
            )
        } else {
            null
        }
    }

}
