/*
 * Defines the colour and shape settings a chip can take. There is a fixed Main style and a Custom
 * data class whose parameters all default to the same values Main uses, so Custom() carries Main's
 * values while being a different type. Both forward their values to the sealed base constructor.
 * The defaults come from a private companion that builds ColorParams from colour resources for the
 * default, disabled and checked states.
 */
package ru.belnolor.design_system.compose.chip

import androidx.compose.ui.unit.Dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.common.shadow.ShadowComposeUiData
import ru.belnolor.design_system.compose.theme.Round
import ru.belnolor.design_system.data.ColorParams

/**
 * Being sealed, the only styles are Main and Custom; startIconColor and checkedShadowData are
 * nullable, and Main leaves the checked shadow null.
 */
sealed class ChipComposeStyle(
    open val startIconColor: ColorParams?,
    open val titleColor: ColorParams,
    open val subtitleColor: ColorParams,
    open val backgroundColor: ColorParams,
    open val cornerRadius: Dp,
    open val checkedShadowData: ShadowComposeUiData?,
) {

    data object Main : ChipComposeStyle(
        startIconColor = DefaultColorParams.primaryColors,
        titleColor = DefaultColorParams.secondaryColors,
        subtitleColor = DefaultColorParams.disabledColors,
        backgroundColor = DefaultColorParams.outlinedColors,
        cornerRadius = Round.spacing8,
        checkedShadowData = null,
    )

    /**
     * Each property overrides the base and is passed straight up to it, so
     * Custom(checkedShadowData = x) changes only the shadow and keeps every other value as in
     * Main.
     */
    data class Custom(
        override val startIconColor: ColorParams? = DefaultColorParams.primaryColors,
        override val titleColor: ColorParams = DefaultColorParams.secondaryColors,
        override val subtitleColor: ColorParams = DefaultColorParams.disabledColors,
        override val backgroundColor: ColorParams = DefaultColorParams.outlinedColors,
        override val cornerRadius: Dp = Round.spacing8,
        override val checkedShadowData: ShadowComposeUiData? = null,
    ) : ChipComposeStyle(
        startIconColor = startIconColor,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        backgroundColor = backgroundColor,
        cornerRadius = cornerRadius,
        checkedShadowData = checkedShadowData,
    )

    /**
     * Private, so these ColorParams are reachable only inside ChipComposeStyle, where they serve
     * as the defaults for Main and Custom.
     */
    private companion object DefaultColorParams {
        val primaryColors = ColorParams(
            defaultColor = R.color.d,
            disabled = R.color.i,
            checked = R.color.b,
        )
        /**
         * Holds the same three resources as primaryColors, so the default icon and title colours
         * match in the default, disabled and checked states.
         */
        val secondaryColors = ColorParams(
            defaultColor = R.color.d,
            disabled = R.color.i,
            checked = R.color.b,
        )
        /**
         * Only defaultColor is set here; disabled and checked take whatever defaults ColorParams
         * declares.
         */
        val disabledColors = ColorParams(defaultColor = R.color.i)
        val outlinedColors = ColorParams(
            defaultColor = R.color.c,
            disabled = R.color.l,
            checked = R.color.f,
        )
    }
}
