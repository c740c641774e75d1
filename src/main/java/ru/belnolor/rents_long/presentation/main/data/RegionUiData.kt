package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable

/** A region chip; [id] is the region code. */
@Immutable
internal data class RegionUiData(
    val id: String,
    val title: String,
    val isSelected: Boolean,
)
