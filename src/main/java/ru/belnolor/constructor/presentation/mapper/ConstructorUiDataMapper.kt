/*
 * Builds the full item list for the constructor screen and its footer model from ConstructorData
 * and the current ConstructorDataState. buildItems walks uiBlocks in order: option groups go to
 * ConstructorOptionsUiDataMapper and every other block goes to CommonUiBlockMapper. Spacers are
 * placed between badge blocks, after the last block, and at the bottom to leave room for the
 * footer. The blocks marked as updating are found through the updateRelations entry whose parent
 * holds the option that triggered the update.
 */
package ru.belnolor.constructor.presentation.mapper

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.ui.BadgesBlockUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.constructor.R
import ru.belnolor.constructor.domain.entity.ConstructorOptionsGroupUiBlock
import ru.belnolor.constructor.presentation.data.ConstructorData
import ru.belnolor.constructor.presentation.data.ConstructorDataState
import ru.belnolor.constructor.presentation.data.ConstructorFooterUiData
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.ghost_button.GhostButtonData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class ConstructorUiDataMapper(
    private val commonBlockMapper: CommonUiBlockMapper,
    private val optionsMapper: ConstructorOptionsUiDataMapper,
    private val resourceManager: ResourceManager
) {

    /**
     * Missing total fields become empty text, and the link button exists only when total.link is
     * present. The footer shows a loader while Updating and is hidden only while Loading.
     */
    fun createFooter(
        dataState: ConstructorDataState,
        total: ConstructorData.Total?,
        actionResId: Int
    ) = ConstructorFooterUiData(
        title = total?.title.orEmpty().toCharSequenceString(),
        titleSecondary = total?.subTitle.orEmpty().toCharSequenceString(),
        subTitle = total?.description.orEmpty().toCharSequenceString(),
        link = total?.link?.let {
            GhostButtonData(
                it.title.toComponentText(),
                icon = ComponentIcon.Image.Drawable(R.drawable.a),
                isEnabled = true
            )
        },
        loading = dataState is ConstructorDataState.Updating,
        visible = dataState !is ConstructorDataState.Loading,
        action = resourceManager.getString(actionResId).toCharSequenceString(),
    )

    /**
     * Passes straight through to the options mapper, so an unknown toggleId returns the block
     * unchanged.
     */
    fun selectOption(toggleId: String, uiBlock: ConstructorOptionsGroupUiBlock) =
        optionsMapper.selectToggleOption(toggleId, uiBlock)

    /**
     * footerHeight becomes the last spacer, so the last block can scroll clear of the footer drawn
     * over the list.
     */
    fun buildItems(
        dataState: ConstructorDataState, data: ConstructorData?, footerHeight: Int
    ): List<UiData> = buildMutableList {
        // With no data, or while Loading, the list stays empty; even the bottom spacer is left
        // out.
        if (data == null || dataState is ConstructorDataState.Loading) return@buildMutableList

        val updatingDataState = dataState as? ConstructorDataState.Updating
        // The source block is the first options group containing an option whose id equals the
        // Updating state's sourceId. Only the children listed in the first updateRelations entry
        // for that block are marked as updating, and the source block is marked only if it is in
        // that list.
        val updatedBlockId = data.uiBlocks.firstOrNull { uiBlock ->
            (uiBlock as? ConstructorOptionsGroupUiBlock)?.options?.any { row -> row.any { it.id == updatingDataState?.sourceId } } == true
        }
        val updatedBlockIds = updatedBlockId?.let { uiBlock ->
            data.updateRelations.firstOrNull { it.parentId == uiBlock.id }
        }?.childrenIds ?: emptyList()

        data.uiBlocks.forEachIndexed { index, uiBlock ->
            val itemsOfBlock: List<UiData> = buildMutableList {
                addBlockItems(uiBlock, updatedBlockIds)
            }
            val uiDataForFirstBlock = itemsOfBlock.firstOrNull()
            // Each block is handled by the type of its first item. Badge blocks get a 20 spacer in
            // front unless they are the first block, a block with no items adds nothing, and any
            // other block is added as built.
            when (uiDataForFirstBlock) {
                is BadgesBlockUiData -> {
                    if (index != 0) {
                        addItem { createBadgesSpace() }
                    }
                    addItems { itemsOfBlock.wrapBadgesItems() }
                }

                null -> {}
                else -> addItems { itemsOfBlock.wrapItems() }
            }
            // The 20 footer spacer follows the last block, so an empty uiBlocks list gets only the
            // bottom spacer.
            if (index == data.uiBlocks.lastIndex) {
                addItem { createFooterSpace() }
            }
        }
        addItem { createBottomSpace(footerHeight) }
    }

    /**
     * An options group always yields exactly two items, its section and a block spacer. Other
     * blocks yield whatever the common mapper returns, which may be nothing.
     */
    private fun MutableList<UiData>.addBlockItems(
        uiBlock: UiBlock,
        updatedBlockIds: List<String>
    ) {
        when (uiBlock) {
            is ConstructorOptionsGroupUiBlock -> {
                addItem {
                    createOptionsBlock(updatedBlockIds, uiBlock)
                }
                addItem { createBlockSpace() }
            }

            else -> {
                addItems {
                    createCommonBlockItems(uiBlock)
                }
            }
        }
    }

    private fun createCommonBlockItems(uiBlock: UiBlock): List<UiData> {
        return commonBlockMapper.uiBlockItemsFor(uiBlock)
    }

    /**
     * The cast assumes an options group; addBlockItems calls this only from its
     * ConstructorOptionsGroupUiBlock branch.
     */
    private fun createOptionsBlock(
        updatedBlockIds: List<String>,
        uiBlock: UiBlock
    ) = optionsMapper.createSection(updatedBlockIds.contains(uiBlock.id), uiBlock as ConstructorOptionsGroupUiBlock)

    private fun createBottomSpace(footerHeight: Int) = SpaceUiData(footerHeight)

    /**
     * Both wrap functions return the list unchanged.
     */
    private fun List<UiData>.wrapItems(): List<UiData> = this

    private fun List<UiData>.wrapBadgesItems(): List<UiData> = this

    private fun createFooterSpace() = SpaceUiData(Spaces.space20)

    private fun createBadgesSpace() = SpaceUiData(Spaces.space20)

    private fun createBlockSpace() = SpaceUiData(Dimens.blockSpace)

}
