package ru.belnolor.design_system.components.expandable_list

import ru.belnolor.design_system.components.expandable_list.view.ExpandableListUIData

/** The payload of a tap on one question of an expandable list: the question tapped. */
data class ExpandableListItemPayload(
    val item: ExpandableListUIData.Item
)
