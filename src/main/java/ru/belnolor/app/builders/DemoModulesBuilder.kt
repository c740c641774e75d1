package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.debug.navigation.builder.DemoModulesFromDebugBuilder

/**
 * The debug screen's demo modules. Their screen is not in this source set, so an empty screen
 * stands in for it.
 */
class DemoModulesBuilder : DemoModulesFromDebugBuilder {
  override fun build(): Fragment = Fragment()
}
