/*
 * Supplies the splash fragment MainActivity shows when no other destination applies.
 */
package ru.belnolor.main.navigation.builder

import androidx.fragment.app.Fragment

interface SplashFromMainBuilder {
    fun createFragment(): Fragment
}
