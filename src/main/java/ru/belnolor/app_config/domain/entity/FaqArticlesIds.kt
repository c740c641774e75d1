/*
 * Holds the two FAQ article ids that the remote config supplies.
 */
package ru.belnolor.app_config.domain.entity

data class FaqArticlesIds(
    val closeManually: String,
    val bonuses: String
)
