/*
 * Supplies the drawer fragment that MainActivity places in the drawer container.
 */
package ru.belnolor.main.navigation.builder

import androidx.fragment.app.Fragment

interface DrawerFragmentFromMainBuilder {
    fun createFragment(): Fragment
}
