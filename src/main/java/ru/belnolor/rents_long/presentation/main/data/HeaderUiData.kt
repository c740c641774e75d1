package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable

/** The main screen's header: the region chips and the features of the long rent. */
@Immutable
internal data class HeaderUiData(
    val regions: List<RegionUiData>,
    val features: List<FeatureUiData>,
)
