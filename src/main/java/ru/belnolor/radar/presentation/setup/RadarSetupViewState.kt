/*
 * Bundles everything the radar setup screen draws: parameter texts, radius, pin colour as a colour
 * int, loading flag and location action state.
 */
package ru.belnolor.radar.presentation.setup

import androidx.annotation.ColorInt
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.radar.presentation.setup.data.RadarParamsUiData

data class RadarSetupViewState(
    val paramsUiData: RadarParamsUiData,
    val radius: Float,
    @ColorInt val pinColor: Int,
    val loading: Boolean,
    val locationActionState: LocationActionState
)
