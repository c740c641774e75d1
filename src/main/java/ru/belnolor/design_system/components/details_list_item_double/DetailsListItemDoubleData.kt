package ru.belnolor.design_system.components.details_list_item_double

import ru.belnolor.design_system.data.text.ComponentText

/**
 * A two-line details row: a [name] and its [value], coloured by [style].
 */
data class DetailsListItemDoubleData(
    val style: DetailsListItemDoubleStyle = DetailsListItemDoubleStyle.default(),
    val name: ComponentText,
    val value: ComponentText? = null,
) {
    val colors: DetailsListItemDoubleStyle get() = style
}
