/*
 * Carries the restriction flow to the screen as serializable start arguments.
 */
package ru.belnolor.restrictions.navigation

import java.io.Serializable

/**
 * Only the flow is passed; everything else is derived from it.
 */
data class RestrictionsStartParams(
    val flow: RestrictionsFlow,
) : Serializable
