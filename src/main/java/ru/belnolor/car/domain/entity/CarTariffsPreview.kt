/*
 * Preview tariffs paired with an ItemsMode, either Half or Full.
 */
package ru.belnolor.car.domain.entity

data class CarTariffsPreview(val tariffs: List<CarTariff>, val itemsMode: ItemsMode) {
    sealed class ItemsMode {
        object Half : ItemsMode()
        object Full : ItemsMode()
    }
}
