/*
 * Closed set of location action states, where only Navigation carries data, an active flag.
 */
package ru.belnolor.common.domain.entity

sealed class LocationActionState {

    object Compass : LocationActionState()

    object Gone : LocationActionState()

    object Location : LocationActionState()

    data class Navigation(val active: Boolean) : LocationActionState()
}
