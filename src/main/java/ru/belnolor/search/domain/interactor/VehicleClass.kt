package ru.belnolor.search.domain.interactor

class VehicleClass
