/*
 * Deprecated record for one rating achievement; descriptions and details are star-projected lists,
 * so their element types are not checked.
 */
package ru.belnolor.rating.domain.entity

import ru.belnolor.common.domain.entity.rating.RatingLinkInfo
import ru.belnolor.core.navigation.SerializedField

@Deprecated("")
internal data class Achievement(
    val id: String,
    val icon: String,
    val title: String,
    val subtitle: String,
    val moreInfo: RatingLinkInfo?,
    val descriptions: List<*>,
    val details: List<*>,
    val navigationPayload: SerializedField,
)
