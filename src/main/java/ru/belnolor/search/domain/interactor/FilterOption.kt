package ru.belnolor.search.domain.interactor

import ru.belnolor.cars.domain.entity.CarOption

/** A car option the user can filter by. */
typealias FilterOption = CarOption

typealias OptionItem = CarOption
