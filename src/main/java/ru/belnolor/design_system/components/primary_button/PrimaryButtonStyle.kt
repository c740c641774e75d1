/*
 * Describes how a primary button is painted: background drawables for the normal and loading
 * states, colours for title, subtitle and icon, the raw resource of the loader animation, and a
 * height rule. The companion object builds the ready-made variants. Compact, wide and standard
 * each choose a new-design or legacy builder by reading ConfigurationDs.isNewDesign. primaryStyle
 * is fixed, and bonus() derives a fresh style from standardStyle on every call. Callers only read
 * these instances; nothing here changes them after construction.
 */
package ru.belnolor.design_system.components.primary_button

import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * If loadingBackground is omitted it reuses the contentBackground object, so the background does
 * not change while loading. If heightMode is omitted it becomes
 * NotLessThan(Dimens.buttonMinHeight); every style here except primaryStyle relies on that
 * default. In every style built here, the loading default colour equals the pressed content
 * colour. For example, legacy uses R.color.z for both, primary uses R.color.o, and bonus uses
 * R.color.bonus_pressed. Keep the two in step when adding a style.
 */
class PrimaryButtonStyle(
    val contentBackground: DrawableParams,
    val loadingBackground: DrawableParams = contentBackground,
    val titleColor: ColorParams,
    val subtitleColor: ColorParams,
    val iconColor: ColorParams,
    val loaderAnimationResId: Int,
    val heightMode: ComponentHeightMode = ComponentHeightMode.NotLessThan(Dimens.buttonMinHeight),
) {
    /**
     * Companion properties are initialized in declaration order on first access. The three
     * design-dependent styles therefore read ConfigurationDs.isNewDesign once, at that moment, and
     * changing the flag later does not rebuild them.
     */
    companion object {
        val compactStyle: PrimaryButtonStyle = buildCompact()
        /**
         * Compact and wide use the same backgrounds in each design. They differ only in the loader
         * animation (R.raw.b versus R.raw.c) and in title and icon colours (R.color.t versus
         * R.color.b).
         */
        val wideStyle: PrimaryButtonStyle = buildWide()
        /**
         * bonus() copies its colours, loader and the rest of its backgrounds from this instance.
         * Any change to either standard builder therefore also reaches the bonus button, except
         * for the two colours bonus overrides.
         */
        val standardStyle: PrimaryButtonStyle = buildStandard()
        /**
         * This style does not branch on isNewDesign. Its disabled content colour equals its
         * default (R.color.b), so disabling does not recolour the background. It is the only style
         * with a raised minimum height, Dimens.primaryButtonMinHeight.
         */
        val primaryStyle: PrimaryButtonStyle = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.b,
                disabledColor = R.color.b,
                pressedDefaultColor = R.color.o,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.o,
                disabledColor = R.color.b,
                pressedDefaultColor = android.R.color.transparent,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.a,
            titleColor = ColorParams(R.color.d, R.color.i),
            subtitleColor = ColorParams(R.color.d, R.color.i),
            iconColor = ColorParams(R.color.d, R.color.i),
            heightMode = ComponentHeightMode.NotLessThan(
                Dimens.primaryButtonMinHeight
            ),
        )

        /* ------------------ Standard Button styles  ------------------ */

        private fun buildStandard() =
            when (ConfigurationDs.isNewDesign) {
                // Only two cases exist for the Boolean flag, so the when expression needs no else
                // branch.
                true -> buildStandardNew()
                false -> buildStandardLegacy()
            }

        /**
         * This differs from buildStandardLegacy only in using R.color.e where legacy uses
         * R.color.z, for both the pressed content colour and the loading default. Its subtitle,
         * like the legacy one, is the only ColorParams in the file with an explicit loading
         * colour.
         */
        private fun buildStandardNew() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.j,
                pressedDefaultColor = R.color.e,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.e,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.c,
            titleColor = ColorParams(R.color.b, R.color.i),
            subtitleColor = ColorParams(R.color.q, R.color.i, loading = R.color.i),
            iconColor = ColorParams(R.color.b, R.color.i),
        )

        /**
         * This matches buildStandardNew field for field apart from R.color.z. A change meant for
         * both designs has to be made in both builders.
         */
        private fun buildStandardLegacy() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.j,
                pressedDefaultColor = R.color.z,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.z,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.c,
            titleColor = ColorParams(R.color.b, R.color.i),
            subtitleColor = ColorParams(R.color.q, R.color.i, loading = R.color.i),
            iconColor = ColorParams(R.color.b, R.color.i),
        )

        /* ------------------ Compact Button styles  ------------------ */

        private fun buildCompact() =
            when (ConfigurationDs.isNewDesign) {
                true -> buildCompactNew()
                false -> buildCompactLegacy()
            }

        /**
         * The default and pressed content colours are both R.color.e, so pressing a new-design
         * compact button does not change its fill. As in every style here, the loading
         * background's pressed colour is transparent.
         */
        private fun buildCompactNew() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.e,
                pressedDefaultColor = R.color.e,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.e,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.b,
            titleColor = ColorParams(R.color.t, R.color.i),
            subtitleColor = ColorParams(R.color.i, R.color.i),
            iconColor = ColorParams(R.color.t, R.color.i),
        )

        /**
         * The legacy compact button starts from R.color.d and presses to R.color.z. The new design
         * uses R.color.e for both.
         */
        private fun buildCompactLegacy() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.d,
                pressedDefaultColor = R.color.z,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.z,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.b,
            titleColor = ColorParams(R.color.t, R.color.i),
            subtitleColor = ColorParams(R.color.i, R.color.i),
            iconColor = ColorParams(R.color.t, R.color.i),
        )

        /* ------------------ Wide Button styles  ------------------ */

        private fun buildWide() =
            when (ConfigurationDs.isNewDesign) {
                // This runs only once, through the wideStyle initializer. Each builder returns a
                // new instance, so the styles share no DrawableParams objects with one another.
                true -> buildWideNew()
                false -> buildWideLegacy()
            }

        /**
         * The backgrounds match buildCompactNew exactly. Only the loader animation and the title
         * and icon colours set this style apart.
         */
        private fun buildWideNew() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.e,
                pressedDefaultColor = R.color.e,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.e,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.c,
            titleColor = ColorParams(R.color.b, R.color.i),
            subtitleColor = ColorParams(R.color.i, R.color.i),
            iconColor = ColorParams(R.color.b, R.color.i),
        )

        /**
         * The backgrounds match buildCompactLegacy exactly. Recolouring one legacy button without
         * the other therefore needs an edit in both places.
         */
        private fun buildWideLegacy() = PrimaryButtonStyle(
            contentBackground = DrawableParams(
                defaultColor = R.color.d,
                pressedDefaultColor = R.color.z,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loadingBackground = DrawableParams(
                defaultColor = R.color.z,
                pressedDefaultColor = android.R.color.transparent,
                disabledColor = R.color.l,
                corners = DrawableCorners(
                    Corner.buttonRadius,
                ),
            ),
            loaderAnimationResId = R.raw.c,
            titleColor = ColorParams(R.color.b, R.color.i),
            subtitleColor = ColorParams(R.color.i, R.color.i),
            iconColor = ColorParams(R.color.b, R.color.i),
        )

        /** The standard button on the bonus colour (the bonus wallet's header action). */
        fun bonus() = PrimaryButtonStyle(
            contentBackground = standardStyle.contentBackground.copy(defaultColor = R.color.bonus, pressedDefaultColor = R.color.bonus_pressed),
            loadingBackground = standardStyle.loadingBackground.copy(defaultColor = R.color.bonus_pressed),
            titleColor = standardStyle.titleColor,
            subtitleColor = standardStyle.subtitleColor,
            iconColor = standardStyle.iconColor,
            loaderAnimationResId = standardStyle.loaderAnimationResId,
        )
    }
}
