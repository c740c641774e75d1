/*
 * Screen block with a title and options held as a nested list of option lists, passing its id to
 * UiBlock.
 */
package ru.belnolor.constructor.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

data class ConstructorOptionsGroupUiBlock(
    override val id: String,
    val title: String,
    val additionalTitle: String,
    val updateTitle: String,
    val options: List<List<ConstructorOption>>
) : UiBlock(id)
