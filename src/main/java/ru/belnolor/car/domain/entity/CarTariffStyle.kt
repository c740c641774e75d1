/*
 * Closed set of tariff looks: five fixed styles that carry no data, or Custom with its own colors.
 */
package ru.belnolor.car.domain.entity

sealed class CarTariffStyle {
    object Mint : CarTariffStyle()
    object MintLight : CarTariffStyle()
    object AquamarineLight : CarTariffStyle()
    object GrayLight : CarTariffStyle()
    object Black : CarTariffStyle()

    /**
     * Only variant that carries colors; all four are plain Int values.
     */
    data class Custom(
        val titleColor: Int,
        val backgroundColor: Int,
        val contentColor: Int,
        val borderColor: Int
    ) : CarTariffStyle()
}
