package ru.belnolor.cars.domain.entity

/** Look of a car on the map; the URLs are empty when the server sends none. */
data class CarStyle(
    val id: String = "",
    val code: String = "",
    val pinIconUrl: String = "",
    val topIconUrl: String = "",
    val sideIconUrl: String = "",
    val hintIconUrl: String = "",
    val hintImageUrl: String = "",
    val shortImage: String = "",
    val largeImage: String = "",
)
