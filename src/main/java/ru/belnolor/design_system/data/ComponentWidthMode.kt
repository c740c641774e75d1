/*
 * Lists the width choices a component can take: two plain objects and two that carry an Int width.
 */
package ru.belnolor.design_system.data

sealed class ComponentWidthMode {

    object Full : ComponentWidthMode()

    object Wrap : ComponentWidthMode()

    data class Exact(val width: Int) : ComponentWidthMode()

    data class NotLessThan(val width: Int) : ComponentWidthMode()
}
