package ru.belnolor.gas_stations.domain.entity

data class GasStationId(val value: String) {
    // The route request sends the id as is.
    override fun toString() = value
}
