package ru.belnolor.search.navigation.params

import java.io.Serializable

/**
 * [optionId] is the option selected once the filters load; empty selects none.
 */
data class SearchStartParams(val optionId: String) : Serializable
