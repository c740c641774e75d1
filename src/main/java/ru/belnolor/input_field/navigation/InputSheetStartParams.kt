/*
 * Serializable arguments that open the input sheet; the limit and requirement are mandatory, and
 * the initial text defaults to empty.
 */
package ru.belnolor.input_field.navigation

import java.io.Serializable

data class InputSheetStartParams(
    val id: String,
    val title: String,
    val hint: String,
    val limit: InputLimit,
    val requirement: InputRequirement,
    val inputInitial: String = "",
) : Serializable
