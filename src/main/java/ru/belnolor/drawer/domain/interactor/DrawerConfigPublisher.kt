/*
 * Write side of the drawer configuration, where each setter replaces one whole entry.
 */
package ru.belnolor.drawer.domain.interactor

import ru.belnolor.common.domain.entity.UiBlockAction

interface DrawerConfigPublisher {
    fun setShakerTitle(title: String)
    fun setDeliClub(title: String, action: UiBlockAction?)
    fun setWallet(title: String, action: UiBlockAction?)
}
