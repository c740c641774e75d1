/*
 * Serializable arguments that open the legacy input field screen; input and action are optional
 * and default to null.
 */
package ru.belnolor.input_field.navigation

import java.io.Serializable

data class InputFieldStartParams(
    val id: String,
    val title: String,
    val description: String,
    val hint: String,
    val input: String? = null,
    val action: String? = null,
) : Serializable
