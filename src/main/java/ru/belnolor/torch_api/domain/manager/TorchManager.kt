/*
 * Contract for a torch that can be toggled, turned off, queried and observed.
 */
package ru.belnolor.torch_api.domain.manager

import kotlinx.coroutines.flow.Flow

interface TorchManager {

    fun isOn(): Boolean

    fun toggle()

    fun turnOff()

    fun observeState(): Flow<Boolean>
}
