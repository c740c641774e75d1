package ru.belnolor.debug.navigation.builder

import androidx.fragment.app.Fragment

/**
 * Builds the screen of demo modules opened from the debug screen.
 */
interface DemoModulesFromDebugBuilder {
    fun build(): Fragment
}
