/*
 * Fixed set of three gravity values as singleton objects: Center, End and Start.
 */
package ru.belnolor.design_system.data

sealed class ComponentGravity {
    object Center: ComponentGravity()
    object End: ComponentGravity()
    object Start: ComponentGravity()
}
