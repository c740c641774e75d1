/*
 * Rebuilds the package for the details screen: the serialized field from the start params is
 * deserialized, checked to be a PackageDto and mapped to the entity.
 */
package ru.belnolor.packages.presentation.mapper

import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.packages.domain.dto.PackageDto
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.domain.mapper.PackageEntityMapper
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams

/** Turns the serialized package of the start params back into the package. */
class PackageDetailsParamsMapper(
    private val fieldSerializer: FieldSerializer,
    private val entityMapper: PackageEntityMapper,
) {

    /**
     * Returns null when the deserialized object is not a PackageDto, instead of throwing.
     */
    fun map(params: PackageDetailsStartParams): PackageEntity? =
        (fieldSerializer.deserialize(params.packageDto) as? PackageDto)?.let(entityMapper::map)
}
