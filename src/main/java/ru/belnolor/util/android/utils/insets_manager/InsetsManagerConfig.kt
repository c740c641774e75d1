/*
 * Holds one shared InsetsManager; getManager throws NoInsetsManagerException until setManager
 * receives a non-null one.
 */
package ru.belnolor.util.android.utils.insets_manager

object InsetsManagerConfig {

    private var manager: InsetsManager? = null

    fun getManager(): InsetsManager {
        return manager ?: throw NoInsetsManagerException
    }

    fun setManager(manager: InsetsManager?) {
        this.manager = manager
    }
}
