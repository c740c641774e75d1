package ru.belnolor.network

/**
 * Addresses of the backend services of one environment.
 */
data class Environment(
    val apiUrl: String,
    val fosUrl: String,
    val chatEventsUrl: String,
    val chatTestUrl: String
)
