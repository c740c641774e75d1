/*
 * List item with display text that carries the related Goal as its payload.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.util.android.utils.recycler.UiData

data class ChangeWithdrawnUiData(
    val title: String,
    val payload: Goal
) : UiData
