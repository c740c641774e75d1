package ru.belnolor.common.domain.entity

/**
 * Width and height in pixels.
 */
data class Size(val width: Int, val height: Int)
