package ru.belnolor.cars.presentation.data

import ru.belnolor.cars.presentation.CarsViewCommand

// The effects name the screen's commands so.
typealias MapCommand = CarsViewCommand
