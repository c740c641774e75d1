package ru.belnolor.address.domain.entity

/**
 * A favourite-address tip on the car card: a filled slot with its address, or an empty one to add.
 */
sealed class AddressTip {
    abstract val type: FavoriteType
    abstract val alignedTariff: String?

    data class Filled(
        val id: String,
        override val type: FavoriteType,
        val label: String,
        val address: Address,
        override val alignedTariff: String?,
    ) : AddressTip()

    data class Empty(
        override val type: FavoriteType,
        override val alignedTariff: String?,
    ) : AddressTip()
}
