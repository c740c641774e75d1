package ru.belnolor.search.navigation.params

import java.io.Serializable

/**
 * [selectedClassId] is the class whose models page opens first; empty keeps the first page.
 */
data class FilterStartParams(val selectedClassId: String) : Serializable
