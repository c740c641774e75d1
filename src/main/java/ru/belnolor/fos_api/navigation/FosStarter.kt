package ru.belnolor.fos_api.navigation

/**
 * Opens the support chats screen, starting as [FosStartType] says.
 */
interface FosStarter {

    fun start(startType: FosStartType)
}
