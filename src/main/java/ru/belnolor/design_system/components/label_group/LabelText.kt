package ru.belnolor.design_system.components.label_group

/**
 * A label whose text a label group can rewrite, e.g. to "+3" for the labels that do not fit.
 */
interface LabelText {
    var text: String

    /** Removes the text and hides the label's icons. */
    fun clear()
}
