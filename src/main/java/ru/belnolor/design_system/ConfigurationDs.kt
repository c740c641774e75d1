package ru.belnolor.design_system

/**
 * Design-system switches, set once at start by the app ([configure]) before any component is built.
 * The new design (new colours, tablet palette) is one flag read under the names its callers use.
 */
object ConfigurationDs {

    var isNewDesign: Boolean = false
        private set

    /** Light or dark palette of the components that have both. */
    var isLightTheme: Boolean = true

    val useNewColors: Boolean get() = isNewDesign

    val isTablet: Boolean get() = isNewDesign

    fun hasAlternateColors(): Boolean = isNewDesign

    fun isDarkTheme(): Boolean = !isLightTheme

    fun configure(isNewDesign: Boolean) {
        this.isNewDesign = isNewDesign
    }
}
