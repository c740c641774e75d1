package ru.belnolor.registration.domain.entity

/**
 * A list item that keeps its [id] across updates, for DiffUtil.
 */
interface DiffItem {
    val id: String
}
