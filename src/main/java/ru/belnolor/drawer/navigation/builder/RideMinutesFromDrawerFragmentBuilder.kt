/*
 * Supplies the fragment that the drawer opens for ride minutes, created by each build call.
 */
package ru.belnolor.drawer.navigation.builder

import androidx.fragment.app.Fragment

interface RideMinutesFromDrawerFragmentBuilder {
    fun build(): Fragment
}
