/*
 * Holds the per-class-name load counts that loadModules and unloadModules update.
 */
package ru.belnolor.core.di

internal object ModulesStorage {
    val counters: HashMap<String, Int> = hashMapOf()
}
