package ru.belnolor.camera.domain.manager

import kotlinx.coroutines.flow.Flow

/**
 * Умеет предоставлять состояние доступности всех камер в системе
 */
interface CameraAvailabilityManager {

    /**
     * Поток с состоянием доступности всех камер в системе
     */
    val availabilityFlow: Flow<State>

    /**
     * Возвращает состояние доступности всех камер в системе
     */
    fun getState(): State

    /**
     * Доступность всех камер в системе
     */
    class State(items: Collection<CameraItem>) : Set<State.CameraItem> by HashSet(items) {

        /**
         * Доступность конкретной камеры
         */
        data class CameraItem(val cameraId: String, val isAvailable: Boolean)
    }
}
