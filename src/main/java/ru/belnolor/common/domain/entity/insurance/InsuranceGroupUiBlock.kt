/*
 * Insurance group header with its InsuranceItem list; allowMultiselect is only stored, and nothing
 * here limits how many items are selected.
 */
package ru.belnolor.common.domain.entity.insurance

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlock

data class InsuranceGroupUiBlock(
    override val id: String,
    val title: String,
    val subTitle: String,
    val iconUrl: String,
    val listItemBadgeData: OldBadgeData?,
    val allowMultiselect: Boolean,
    val items: List<InsuranceItem>
) : UiBlock(id)
