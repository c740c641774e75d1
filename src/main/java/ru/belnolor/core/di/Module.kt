/*
 * Counts Koin module loads per caller class name; every non-empty load calls loadKoinModules,
 * while unloading removes the modules only once that count falls below one.
 */
package ru.belnolor.core.di

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

private val Any.className: String
    get() = this.javaClass.simpleName

fun Any.loadModules(modules: List<Module>) {
    if (modules.isEmpty()) return
    val oldValue = ModulesStorage.counters[className] ?: 0
    ModulesStorage.counters[className] = oldValue + 1

    loadKoinModules(modules)
}

fun Any.unloadModules(modules: List<Module>) {
    if (modules.isEmpty()) return

    // Instances of one class share one counter: two loads give 2, the first unload leaves 1 and
    // keeps the modules, and the second unloads them. A name with no count returns here.
    val oldValue = ModulesStorage.counters[className] ?: return
    val newValue = oldValue - 1
    ModulesStorage.counters[className] = newValue

    if (newValue < 1) {
        unloadKoinModules(modules)
    }
}
