/*
 * Holds a promo block's data (image URL, text, code and background), identified by the UiBlock id.
 */
package ru.belnolor.challenge_shaker.domain.entity.blocks

import ru.belnolor.common.domain.entity.Background
import ru.belnolor.common.domain.entity.UiBlock

internal data class PromoUiBlock(
    override val id: String,
    val imageUrl: String,
    val text: String,
    val code: String,
    val background: Background
) : UiBlock(id)
