package ru.belnolor.design_system.compose.list_item

/** Receives the uiAction of a clicked list item. */
typealias ListItemClick = (Any?) -> Unit
