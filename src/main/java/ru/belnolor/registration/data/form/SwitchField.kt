package ru.belnolor.registration.data.form

/**
 * An on/off field. With isUnderLine the title is shown as a link to [link] or to its help info.
 */
internal class SwitchField(name: String, displayName: Int) : Field<Boolean>(name, displayName) {

    var isUnderLine: Boolean = false
        private set

    var helpInfo: Int? = null
        private set

    var link: Int? = null
        private set

    fun setUnderLine(isUnderLine: Boolean): SwitchField = apply { this.isUnderLine = isUnderLine }

    fun setHelpInfo(helpInfo: Int): SwitchField = apply { this.helpInfo = helpInfo }
}
