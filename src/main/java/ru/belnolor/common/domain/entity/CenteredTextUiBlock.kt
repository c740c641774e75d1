/*
 * A text-only block whose equality and hash use only text, and whose id is always empty; text must
 * be assigned before equals, hashCode or toString read it.
 */
package ru.belnolor.common.domain.entity

class CenteredTextUiBlock protected constructor() : UiBlock() {

    lateinit var text: String

    override val id: String
        get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CenteredTextUiBlock) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "CenteredTextUiBlock(text=$text)"
}
