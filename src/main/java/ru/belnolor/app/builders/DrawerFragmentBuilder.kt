/*
 * Gives callers of DrawerFragmentFromMainBuilder a DrawerFragment from its no-argument
 * createFragment factory, with no params involved.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.drawer.ui.DrawerFragment
import ru.belnolor.main.navigation.builder.DrawerFragmentFromMainBuilder

class DrawerFragmentBuilder : DrawerFragmentFromMainBuilder {

  override fun createFragment(): Fragment {
    return DrawerFragment.createFragment()
  }
}
