package ru.belnolor.menu_api.domain.state_holder

interface MenuStatePublisher {
    /**
     * Loads the menu from the server and publishes it to the observers.
     */
    suspend fun publish()
}
