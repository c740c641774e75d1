package ru.belnolor.design_system.data

/**
 * Класс параметров цвета, в зависимости от состояния вью
 */
data class ColorParams(
    val defaultColor: Int,
    val disabled: Int = defaultColor,
    val selected: Int = defaultColor,
    val checked: Int = defaultColor,
    val pressedDefault: Int = defaultColor,
    val pressedSelected: Int = selected,
    val loading: Int = defaultColor
)
