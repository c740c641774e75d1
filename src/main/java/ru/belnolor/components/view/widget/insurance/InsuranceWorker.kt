/*
 * Keeps insurance item selection in step with a list of UI blocks. It reads the selection state
 * out of nested blocks into an id-to-selected map, works out the changes one tap implies within a
 * group, and rewrites group blocks through immutable copies. The last list given to
 * applySelectionChanges stays as pending state, so consumePendingSelection can later apply it once
 * with every flag flipped and then clear it.
 */
package ru.belnolor.components.view.widget.insurance

import ru.belnolor.common.data.dto.InsuranceGroupDto
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceCollapsedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceGroupUiBlock
import ru.belnolor.insurance.domain.entity.InsuranceSelectionChange
import ru.belnolor.util.extensions.orFalse

class InsuranceWorker {

    /**
     * Holds the changes from the latest applySelectionChanges call until consumePendingSelection
     * empties it.
     */
    private var pendingSelectionChanges: List<InsuranceSelectionChange> = emptyList()

    private fun MutableMap<String, Boolean>.putGroupItems(
        group: InsuranceGroupUiBlock,
    ) {
        group.items.forEach { item ->
            put(item.id, item.selected)
        }
    }

    /**
     * Fills originalValues in place from the groups of expanded blocks, the detail DTOs of
     * collapsed blocks, bare groups and nested list-item groups; other block types add nothing,
     * and a later item with the same id overwrites an earlier one.
     */
    private fun collectItemValues(
        blocks: List<UiBlock>,
        originalValues: MutableMap<String, Boolean>,
    ) {
        blocks.forEach { block ->
            when (block) {
                is InsuranceExpandedUiBlock -> {
                    block.uiBlocks.filterIsInstance<InsuranceGroupUiBlock>()
                        .forEach { group -> originalValues.putGroupItems(group) }
                }
                is InsuranceCollapsedUiBlock -> {
                    val dto = block.details
                    // A collapsed block with null details or modules adds nothing; an item with no
                    // id is keyed by id.orEmpty(), and a missing flag counts as false.
                    dto?.modules?.forEach { groupDto ->
                        if (groupDto is InsuranceGroupDto) {
                            groupDto.items?.forEach { itemDto ->
                                originalValues.put(itemDto.id.orEmpty(), itemDto.isSelected.orFalse())
                            }
                        }
                    }
                }
                is InsuranceGroupUiBlock -> {
                   originalValues.putGroupItems(block)
                }
                is ListItemsGroupUiBlock -> {
                    // Recurses into the flattened child blocks of every ListItemsGroupUiBlock in
                    // the list, so groups nested at any depth are read.
                    collectItemValues(
                        blocks.filterIsInstance<ListItemsGroupUiBlock>().flatMap { it.blocks }.flatten(),
                        originalValues
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns the changes in the group's item order. Example: in a single-select group A, B, C,
     * selecting B gives A=false, B=true, C=false. Deselecting B, or any tap in a multiselect
     * group, gives only B's own change, and an id not in the group gives an empty list.
     */
    fun buildSelectionChanges(
        currentBlock: InsuranceGroupUiBlock,
        selectionChange: InsuranceSelectionChange,
    ): List<InsuranceSelectionChange> = buildList {
        val itemToChange = currentBlock.items.find { itemDto ->
            itemDto.id == selectionChange.id
        }
        currentBlock.items.forEach { itemDto ->
            when {
                itemToChange?.id == itemDto.id -> {
                    // При выборе крайнего варианта из нескольких, все остальные автоматом снимаются
                    add(selectionChange)
                }
                // Reached only for items other than the tapped one, and only when the tap selects
                // inside a single-select group.
                currentBlock.allowMultiselect.not() && itemToChange != null &&
                        selectionChange.selected -> {
                    add(
                        InsuranceSelectionChange(
                            id = itemDto.id,
                            selected = false
                        )
                    )
                }
            }
        }
    }

    /**
     * Keys come from a HashMap, so their order does not follow the order of the blocks.
     */
    fun getSelectedIds(blocks: List<UiBlock>): List<String> {
        return buildSelectionMap(blocks)
            .filterValues { it }
            .keys
            .toList()
    }

    fun buildSelectionMap(blocks: List<UiBlock>): Map<String, Boolean> {
        val originalValues = HashMap<String, Boolean>()
        collectItemValues(blocks, originalValues)
        return originalValues
    }

    /**
     * Only groups inside expanded blocks are rewritten; collapsed blocks, top-level groups and all
     * other blocks come back as the same instances. The changes replace any earlier pending ones.
     */
    fun applySelectionChanges(
        currentUiBlocks: List<UiBlock>,
        selectionChanges: List<InsuranceSelectionChange>,
    ): List<UiBlock> {
        pendingSelectionChanges = selectionChanges
        return currentUiBlocks.map { block ->
            when (block) {
                is InsuranceExpandedUiBlock -> {
                    block.copy(
                        uiBlocks = block.uiBlocks.map { innerBlock ->
                            when (innerBlock) {
                                is InsuranceGroupUiBlock ->
                                    applySelectionToGroup(innerBlock, selectionChanges)
                                else -> innerBlock
                            }
                        }
                    )
                }
                is InsuranceCollapsedUiBlock,
                -> block
                else -> block
            }
        }
    }

    /**
     * Items with no matching change keep their instance, and if an id appears twice the first
     * change wins. A changed item keeps its additional subtitle when hideAdditionalSubTitle is
     * false; otherwise a visible subtitle becomes the zero-width character and a blank one becomes
     * empty.
     */
    fun applySelectionToGroup(
        currentBlock: InsuranceGroupUiBlock,
        selectionChanges: List<InsuranceSelectionChange>,
        hideAdditionalSubTitle: Boolean = true,
    ): InsuranceGroupUiBlock {
        return currentBlock.copy(
            items = currentBlock.items.map { item ->
                val change = selectionChanges.find { it.id == item.id }
                if (change != null) {
                    item.copy(
                        selected = change.selected,
                        additionalSubTitle = when {
                            hideAdditionalSubTitle.not() -> item.additionalSubTitle
                            hideAdditionalSubTitle && item.additionalSubTitle.isBlank().not() ->
                                "\u200C" // zero-width non-joiner
                            else -> ""
                        }
                    )
                } else {
                    item
                }
            }
        )
    }

    /**
     * Example: pending B=true is applied as B=false. applySelectionChanges stores that flipped
     * list as pending, so the clearing afterwards is what leaves nothing pending, and a second
     * call returns the blocks unchanged.
     */
    fun consumePendingSelection(currentUiBlocks: List<UiBlock>): List<UiBlock> {
        val updatedUiBlocks = if (pendingSelectionChanges.isNotEmpty()) {
            applySelectionChanges(
                currentUiBlocks,
                pendingSelectionChanges.map { it.copy(selected = !it.selected) }
            )
        } else {
            currentUiBlocks
        }
        pendingSelectionChanges = emptyList()
        return updatedUiBlocks
    }
}
