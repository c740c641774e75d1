/*
 * Holds a single text value whose equality and hash depend only on text, while id is always empty;
 * text must be assigned before these members read it.
 */
package ru.belnolor.common.domain.entity

class AmountUiBlock protected constructor() : UiBlock() {

    lateinit var text: String

    override val id: String
        get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmountUiBlock) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "AmountUiBlock(text=$text)"
}
