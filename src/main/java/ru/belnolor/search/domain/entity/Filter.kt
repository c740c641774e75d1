package ru.belnolor.search.domain.entity

/**
 * One active filter of the cars request, by the id of what it filters.
 */
sealed class Filter {
    abstract val id: String

    data class Option(override val id: String) : Filter()

    data class Model(override val id: String) : Filter()

    data class Class(override val id: String) : Filter()

    data class Region(override val id: String) : Filter()
}
