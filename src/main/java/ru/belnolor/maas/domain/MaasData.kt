package ru.belnolor.maas.domain

/** A MaaS offer: the car and tariff to book, with the texts of the offer screen. */
data class MaasData(
    val carId: String,
    val tariffId: String,
    val confirmationData: String?,
    val title: String,
    val vehicleNumber: String,
    val fuel: String,
    val description: String,
    val reserveButtonText: String,
)
