package ru.belnolor.cars.domain.entity

// The repository names the lookups the mapper builds under these names.
typealias CarClassData = CarClass
typealias CarModelData = CarModel
typealias CarStyleData = CarStyle
typealias OptionData = CarOption
