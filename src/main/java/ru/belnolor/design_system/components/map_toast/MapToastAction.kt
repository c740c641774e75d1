/*
 * Commands for MapToast: Show queues an entry, Dismiss removes them.
 */
package ru.belnolor.design_system.components.map_toast

sealed class MapToastAction {

    data class Show(val id: String, val data: MapToastData) : MapToastAction()
    data class Dismiss(val id: String?) : MapToastAction()
}
