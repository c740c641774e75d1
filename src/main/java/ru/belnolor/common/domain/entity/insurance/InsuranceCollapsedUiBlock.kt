/*
 * Value holder for the collapsed form of an insurance entry, with texts, an icon URL, optional
 * typed details and an optional badge; the data class provides equality and copying.
 */
package ru.belnolor.common.domain.entity.insurance

import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlock

data class InsuranceCollapsedUiBlock(
    override val id: String,
    val title: String,
    val subTitle: String,
    val iconUrl: String,
    val additionalTitle: String,
    val additionalSubTitle: String,
    val details: TypedDetailsDto?,
    val sourceName: String = "",
    val badgeData: OldBadgeData?
) : UiBlock(id)
