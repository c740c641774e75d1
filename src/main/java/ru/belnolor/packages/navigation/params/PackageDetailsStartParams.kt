package ru.belnolor.packages.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** The package to describe, as its serialized DTO. */
data class PackageDetailsStartParams(val packageDto: SerializedField) : Serializable
