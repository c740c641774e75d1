/*
 * Builds the rows of the details screen from one package, reading labels from the resource
 * manager; PackageDetailsAdapter has delegates for each row type it emits.
 */
package ru.belnolor.packages.presentation.mapper

import ru.belnolor.packages.R
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.presentation.data.PackageDetailValueUiData
import ru.belnolor.packages.presentation.data.PackageSectionTitleUiData
import ru.belnolor.packages.presentation.data.PackageTitleUiData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/** The details screen of a package: its terms line by line, then its description. */
class PackageDetailsUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * A null package yields an empty list, so the screen shows nothing rather than failing.
     */
    fun map(entity: PackageEntity?): List<UiData> {
        entity ?: return emptyList()
        // Rows run title, price, full price, monthly price, minutes, duration, description; price
        // prefers the discount price and full price is blank without one. E.g. discountPrice "90",
        // price "100" gives "90" with the full price shown; discountPrice "" gives "100" and a
        // blank full price.
        return listOf(
            PackageTitleUiData(entity.name),
            PackageDetailValueUiData(resourceManager.getString(R.string.packages_price), entity.discountPrice.ifEmpty { entity.price }),
            PackageDetailValueUiData(resourceManager.getString(R.string.packages_full_price), if (entity.discountPrice.isNotEmpty()) entity.fullPrice else ""),
            PackageDetailValueUiData(resourceManager.getString(R.string.packages_monthly_price), entity.monthlyDiscountPrice.ifEmpty { entity.monthlyPrice }),
            PackageDetailValueUiData(
                resourceManager.getString(R.string.packages_minutes),
                if (entity.isUnlimited) resourceManager.getString(R.string.packages_unlimited)
                else resourceManager.getFormattedString(R.string.packages_minutes_count, entity.minutesLimit),
            ),
            PackageDetailValueUiData(resourceManager.getString(R.string.packages_duration), resourceManager.getFormattedString(R.string.packages_days, entity.durationDays)),
            PackageSectionTitleUiData(entity.description),
        )
    }
}
