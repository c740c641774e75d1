package ru.belnolor.packages.presentation.mapper

import ru.belnolor.packages.R
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.presentation.data.PackageNameUiData
import ru.belnolor.util.domain.ResourceManager

/** The strip of package names, in the server's sort order, with the active one selected. */
class PackagesNamesUiDataMapper(private val resourceManager: ResourceManager) {

    fun buildNames(activeId: String, clientPackages: List<PackageEntity>): List<PackageNameUiData> =
        clientPackages.sortedBy { it.sortOrder }.map {
            PackageNameUiData(
                id = it.id,
                name = it.name.ifEmpty { resourceManager.getString(R.string.packages_name_default) },
                isSelected = it.id == activeId,
            )
        }
}
