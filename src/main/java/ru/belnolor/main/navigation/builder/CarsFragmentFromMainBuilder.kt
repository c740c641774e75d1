/*
 * Supplies the cars fragment that MainActivity puts in the main container.
 */
package ru.belnolor.main.navigation.builder

import androidx.fragment.app.Fragment

interface CarsFragmentFromMainBuilder {
    fun createFragment(): Fragment
}
