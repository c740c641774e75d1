/*
 * Read-only view of the current drawer configuration, as held by DrawerConfigInteractor.
 */
package ru.belnolor.drawer.domain.interactor

import ru.belnolor.drawer.domain.entity.DrawerConfig

interface DrawerConfigObserver {
    fun getConfig(): DrawerConfig
}
