package ru.belnolor.deli_ui_kit.button

/** An action button fills its parent's width or wraps its content. */
sealed interface ActionButtonWidthMode {
    data object Full : ActionButtonWidthMode
    data object Wrap : ActionButtonWidthMode
}
