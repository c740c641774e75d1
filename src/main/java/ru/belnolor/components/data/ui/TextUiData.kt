/*
 * Styled text list item, with HTML allowed by default and padding that defaults to zero.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.components.data.TextStyle
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData

data class TextUiData(
    val id: String = "",
    val text: CharSequenceString,
    val style: TextStyle,
    val allowHtml: Boolean = true,
    val paddingHorizontal: Int = 0,
    val paddingVertical: Int = 0
) : UiData {

    /**
     * A blank id falls back to the text, so id " " with text Hello gives itemId Hello.
     */
    override val itemId get() = id.takeIf(String::isNotBlank) ?: text.toString()
}
