/*
 * Group block that holds rows of UiBlocks as a list of lists under one title.
 */
package ru.belnolor.common.domain.entity

data class ListItemsGroupUiBlock(
    override val id: String,
    val title: String,
    val additionalSubtitle: AdditionalSubtitle?,
    val blocks: List<List<UiBlock>>,
    val useCompactStyle: Boolean = false,
) : UiBlock(id) {

    /**
     * Extra subtitle line with an icon url; its action may be null.
     */
    data class AdditionalSubtitle(
        val text: String,
        val iconUrl: String,
        val action: UiBlockAction?,
    )
}
