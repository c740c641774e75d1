package ru.belnolor.design_system.data

/**
 * Класс параметров цвета, в зависимости от состояния вью
 */
data class ColorParams(
    val default: Int,
    val disabled: Int = default,
    val selected: Int = default,
    val checked: Int = default,
    val pressedDefault: Int = default,
    val pressedSelected: Int = selected,
    val loading: Int = default
)
