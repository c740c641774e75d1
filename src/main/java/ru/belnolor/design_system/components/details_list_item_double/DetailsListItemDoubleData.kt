package ru.belnolor.design_system.components.details_list_item_double

import ru.belnolor.design_system.data.text.ComponentText

/**
 * A two-line details row: a [name] and its [value], coloured by [style]. Callers give the name
 * also as textStart, topText or text, and the value as textEnd or bottomText.
 */
data class DetailsListItemDoubleData(
    val style: DetailsListItemDoubleStyle = DetailsListItemDoubleStyle.default(),
    val textStart: ComponentText? = null,
    val textEnd: ComponentText? = null,
    val topText: ComponentText? = null,
    val bottomText: ComponentText? = null,
    val text: ComponentText? = null,
    val name: ComponentText = textStart ?: topText ?: text ?: ComponentText(),
    val value: ComponentText? = textEnd ?: bottomText,
) {
    val colors: DetailsListItemDoubleStyle get() = style
}
