/*
 * Holds text, colour and icon URL, all assigned after construction; equality compares all three
 * and id is always empty.
 */
package ru.belnolor.common.domain.entity

class BadgeUiBlock protected constructor() : UiBlock() {

    lateinit var text: String
    lateinit var color: String
    lateinit var iconUrl: String

    override val id: String
        get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeUiBlock) return false
        if (text != other.text) return false
        if (color != other.color) return false
        if (iconUrl != other.iconUrl) return false
        return true
    }

    /**
     * Combines the fields in the order text, color, iconUrl with the factor 31, covering the same
     * fields equals compares.
     */
    override fun hashCode(): Int = (text.hashCode() * 31 + color.hashCode()) * 31 + iconUrl.hashCode()

    override fun toString(): String = "BadgeUiBlock(text=$text, color=$color, iconUrl=$iconUrl)"
}
