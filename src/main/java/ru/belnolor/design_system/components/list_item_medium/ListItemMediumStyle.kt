/*
 * Mutable style holder for the medium list item, compared by value over background and divider.
 */
package ru.belnolor.design_system.components.list_item_medium

import ru.belnolor.util.android.utils.drawable.DrawableParams

class ListItemMediumStyle {

    /**
     * Must be assigned before equals, hashCode or toString run, because reading an unset lateinit
     * property throws.
     */
    lateinit var background: DrawableParams
    private var divider: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListItemMediumStyle) return false
        if (background != other.background) return false
        return divider == other.divider
    }

    override fun hashCode(): Int {
        // Example: a background hash of 2 with divider 0 gives 2 * 31 + 0 = 62.
        return background.hashCode() * 31 + divider.hashCode()
    }

    override fun toString(): String {
        return "ListItemMediumStyle(background=$background, divider=$divider)"
    }

    companion object
}
