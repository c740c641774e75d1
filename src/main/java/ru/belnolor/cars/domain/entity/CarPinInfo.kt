package ru.belnolor.cars.domain.entity

/** Extra text a highlighted car's pin shows after its title. */
data class CarPinInfo(val titlePostfix: String)
