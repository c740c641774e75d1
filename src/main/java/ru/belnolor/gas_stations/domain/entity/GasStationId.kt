package ru.belnolor.gas_stations.domain.entity

data class GasStationId(val value: String)
