package ru.belnolor.address.presentation.select

import kotlinx.coroutines.Job
import ru.belnolor.address.presentation.select.data.AddressSelectMapState

/**
 * mapIdleDelayer may be null; zones declares no key or value types.
 */
data class AddressSelectViewPayload(
    val mapState: AddressSelectMapState,
    val mapIdleDelayer: Job?,
    val zones: Map<*, *>,
    val projectionContainsUserLocation: Boolean
)
