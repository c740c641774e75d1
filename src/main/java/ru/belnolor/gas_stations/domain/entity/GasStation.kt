package ru.belnolor.gas_stations.domain.entity

class GasStation
