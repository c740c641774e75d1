/*
 * Models a button as either loading or showing content; both states carry a style, and only
 * content has a title and an enabled flag, which defaults to true.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32

import ru.belnolor.design_system.data.text.ComponentText

sealed class Button32Data(
    open val style: Button32Style,
) {

    data class Loading(
        override val style: Button32Style,
    ) : Button32Data(style)

    data class Content(
        override val style: Button32Style,
        val title: ComponentText,
        val enabled: Boolean = true,
    ) : Button32Data(style)
}
