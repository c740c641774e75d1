package ru.belnolor.packages.presentation.payload

import ru.belnolor.packages.domain.entity.PackageEntity

/** The selected package and the packages on sale. */
data class PackagesViewPayload(
    val entity: PackageEntity?,
    val packages: List<PackageEntity>,
)
