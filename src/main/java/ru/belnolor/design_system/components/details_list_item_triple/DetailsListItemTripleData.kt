package ru.belnolor.design_system.components.details_list_item_triple

import ru.belnolor.design_system.data.text.ComponentText

/**
 * A three-part details row: [textStart], [textMiddle] and [textEnd], coloured by [style].
 */
data class DetailsListItemTripleData(
    val style: DetailsListItemTripleStyle = DetailsListItemTripleStyle.default(),
    val textStart: ComponentText?,
    val textMiddle: ComponentText?,
    val textEnd: ComponentText?,
)
