/*
 * An event name, its parameters and optional target sink names.
 */
package ru.belnolor.analytics

data class AnalyticEvent(
    val name: String,
    val params: Map<String, Any?> = mapOf(),
    val analytics: List<String> = listOf(),
)
