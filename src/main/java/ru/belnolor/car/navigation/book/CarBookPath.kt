package ru.belnolor.car.navigation.book

import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/** The screens the booked car's card opens. */
sealed class CarBookPath {
    data class Restrictions(val params: RestrictionsStartParams) : CarBookPath()
}
