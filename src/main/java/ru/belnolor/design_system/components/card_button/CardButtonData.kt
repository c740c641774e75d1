/*
 * Holds either loading placeholders or real content for CardButton.setData. Each case carries the
 * Button48Data variant of the same kind, so the inner button's state matches the card's.
 */
package ru.belnolor.design_system.components.card_button

import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.data.text.ComponentText

sealed class CardButtonData {

    data class Loading(
        var stubTitle: ComponentText,
        var stubSubtitle: ComponentText?,
        var button: Button48Data.Loading
    ) : CardButtonData()

    data class Content(
        val title: ComponentText,
        val subTitle: ComponentText?,
        val button: Button48Data.Content
    ) : CardButtonData()
}
