package ru.belnolor.car.presentation.info.data.car_tip

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

/**
 * Определяет стиль отображения [CarTipUiData].
 */
data class CarTipStyle(
    val background: Background,
    val endIcon: IconColor
) {

    /**
     * Определяет задний фон у [CarTipUiData].
     */
    sealed class Background {

        /**
         * Сплошной цвет фона.
         */
        sealed class Solid : Background() {

            /**
             * Используется если цвет фона обозначен в ресурсах [color].
             */
            data class ResId(
                @ColorRes val color: Int,
                val stroke: Int
            ) : Solid()

            /**
             * Используется если цвет фона обозначен в десятичном значении [color].
             */
            data class Value(
                val color: Int,
                val stroke: Int
            ) : Solid()
        }

        /**
         * Градиент
         */
        data class Gradient(
            @ColorRes val start: Int,
            @ColorRes val end: Int,
            val stroke: Int
        ) : Background()
    }

    /**
     * Определяет цвет иконки [ComponentIcon.Image] сзади [CarTipUiData].
     */
    sealed class IconColor {

        /**
         * Параметры из дизайн системы.
         */
        data class Params(
            val params: ColorParams
        ) : IconColor()

        /**
         * Используется когда наперед известен цвет иконки.
         */
        data class Solid(
            @ColorInt val color: Int
        ) : IconColor()
    }

    /**
     * Each factory call returns a new instance. Both pass android.R.color.transparent as the
     * stroke, so in these styles stroke holds a colour resource id, not a colour value.
     */
    companion object {

        /**
         * Создает стиль [CarTipStyle] где [CarTipUiData] отображается на сплошном фоне из ресурсов
         * с прозрачной обводкой.
         */
        fun createSolidStyle(): CarTipStyle {
            // This is the default style of CarTipUiData. The background and icon colours are
            // design-system resource ids, and the icon colour goes through ColorParams rather than
            // IconColor.Solid.
            return CarTipStyle(
                background = Background.Solid.ResId(R.color.b, android.R.color.transparent),
                endIcon = IconColor.Params(ColorParams(R.color.d))
            )
        }

        /**
         * Создается стиль [CarTipStyle] где [CarTipUiData] отображается на градиентном фоне
         * с прозрачной обводкой.
         */
        fun createGradientStyle(): CarTipStyle {
            // Start and end are both @ColorRes ids, passed in start-to-end order, so swapping them
            // swaps which colour sits at each end.
            return CarTipStyle(
                background = Background.Gradient(
                    R.color.t,
                    R.color.k,
                    android.R.color.transparent
                ),
                endIcon = IconColor.Params(ColorParams(R.color.b))
            )
        }
    }

}
