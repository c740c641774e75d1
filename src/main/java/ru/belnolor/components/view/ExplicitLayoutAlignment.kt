package ru.belnolor.components.view

/**
 * The side a text layout's lines are actually drawn against, resolved from the layout's own
 * alignment and paragraph directions; MIXED when the lines disagree.
 */
enum class ExplicitLayoutAlignment {
    LEFT,
    RIGHT,
    CENTER,
    MIXED,
}
