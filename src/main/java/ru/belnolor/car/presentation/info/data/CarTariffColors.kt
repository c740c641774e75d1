/*
 * Groups the color ints used to draw a tariff card's text, parameters, background and strokes.
 */
package ru.belnolor.car.presentation.info.data

import androidx.annotation.ColorInt

/**
 * strokeInner defaults to whatever strokeOuter holds, so passing only strokeOuter gives both
 * strokes one color.
 */
data class CarTariffColors(

    @ColorInt val title: Int,
    @ColorInt val subTitle: Int,
    @ColorInt val param: Int,
    @ColorInt val paramIcon: Int,
    @ColorInt val background: Int,
    @ColorInt val strokeOuter: Int = 0,
    @ColorInt val strokeInner: Int = strokeOuter
)
