/*
 * Height options: Full and Wrap as singletons, or Exact and NotLessThan, each carrying an integer
 * height.
 */
package ru.belnolor.design_system.data

sealed class ComponentHeightMode {
    object Full: ComponentHeightMode()
    object Wrap: ComponentHeightMode()
    data class Exact(val height: Int): ComponentHeightMode()
    data class NotLessThan(val height: Int): ComponentHeightMode()
}
