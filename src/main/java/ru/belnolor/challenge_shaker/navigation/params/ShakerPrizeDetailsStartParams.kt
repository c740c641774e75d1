package ru.belnolor.challenge_shaker.navigation.params

import java.io.Serializable

/** The won prize whose details are shown. */
data class ShakerPrizeDetailsStartParams(val itemId: String) : Serializable
