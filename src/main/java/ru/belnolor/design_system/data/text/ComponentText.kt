/*
 * Text for a component, with optional spans; HTML is allowed by default.
 */
package ru.belnolor.design_system.data.text

data class ComponentText(
    val value: String = "",
    val spans: List<TextSpan> = listOf(),
    val allowHtml: Boolean = true
)
