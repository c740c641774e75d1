package ru.belnolor.main.navigation

import java.io.Serializable

/**
 * Start parameters of MainActivity, carried in its intent. The destination says which screen it
 * shows.
 */
data class MainStartParams(val destination: MainDestination) : Serializable
