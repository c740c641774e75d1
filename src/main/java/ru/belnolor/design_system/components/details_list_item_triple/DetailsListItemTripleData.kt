package ru.belnolor.design_system.components.details_list_item_triple

import ru.belnolor.design_system.data.text.ComponentText

/**
 * A three-part details row: [textStart], [textMiddle] and [textEnd], coloured by [style], the middle
 * text aligned by [configuration].
 */
data class DetailsListItemTripleData(
    val style: DetailsListItemTripleStyle = DetailsListItemTripleStyle.default(),
    val configuration: DetailsListItemTripleConfiguration = DetailsListItemTripleConfiguration.Center,
    val textStart: ComponentText?,
    val textMiddle: ComponentText?,
    val textEnd: ComponentText?,
)
