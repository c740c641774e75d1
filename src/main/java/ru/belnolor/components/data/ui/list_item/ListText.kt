/*
 * Describes a row's text as a plain string, an optional design-system text component, an HTML flag
 * that is on by default and an optional style resource.
 */
package ru.belnolor.components.data.ui.list_item

import androidx.annotation.StyleRes
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.data.CharSequenceString

data class ListText(
        val text: CharSequenceString = CharSequenceString(),
        val textComponent: ComponentText? = null,
        val allowHtml: Boolean = true,
        @StyleRes val style: Int? = null,
)
