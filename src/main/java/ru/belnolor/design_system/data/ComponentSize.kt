package ru.belnolor.design_system.data

/** Width and height of a component in pixels. */
data class ComponentSize(
    val width: Int,
    val height: Int,
)
