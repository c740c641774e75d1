package ru.belnolor.design_system.components.text_input_holder.data

/** Something the user did to a text input of a list (typed, focused, tapped its icon). */
interface TextInputHolderInteraction

/** What a screen must do after an interaction, for the input [inputId]. */
interface TextInputHolderInteractionResult {
    val inputId: String
}
