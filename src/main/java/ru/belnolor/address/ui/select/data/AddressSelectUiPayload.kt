package ru.belnolor.address.ui.select.data

/**
 * Both lists hold untyped items, and nothing here checks their kinds.
 */
data class AddressSelectUiPayload(
    val topContentViews: List<Any>,
    val bottomContentViews: List<Any>
)
