package ru.belnolor.rent.domain.entity

/**
 * What a rent-changing call repeats: the car request and then the rent update, or, when the request
 * already went through and only the update failed, the rent update alone.
 */
enum class RentMutateOrder {
    MUTATOR_FIRST,
    RENT_ONLY
}
