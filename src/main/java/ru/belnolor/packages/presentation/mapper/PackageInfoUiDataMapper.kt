/*
 * Builds the rows for the info list below the name strip, reading labels from the resource
 * manager. buildInfo describes a package on sale and ends with a details action whose click data
 * carries infoActionId, so a click on it reports that id. buildInfoFor describes a bought package,
 * with minutes left and the end date formatted in the current app locale.
 */
package ru.belnolor.packages.presentation.mapper

import java.text.SimpleDateFormat
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.packages.R
import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.presentation.data.PackageSectionTitleUiData
import ru.belnolor.packages.presentation.data.PackageTitleUiData
import ru.belnolor.packages.presentation.data.PackageValueUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * The info block under the names: a package on sale with its price and limits and a link to its
 * details, or the bought package with what is left of it.
 */
class PackageInfoUiDataMapper(
    private val resourceManager: ResourceManager,
    private val languageProvider: LanguageProvider,
) {

    /**
     * Public, and used as both the action id and its click payload.
     */
    val infoActionId = "package_info"

    /**
     * Price shows the discount price when set; the secondary value then shows the full price,
     * falling back to the regular price if full is empty. E.g. discount "90", full "" and price
     * "100" give value "90" and secondary "100"; with no discount the secondary is "".
     */
    fun buildInfo(entity: PackageEntity): List<UiData> = listOf(
        PackageTitleUiData(entity.name),
        PackageValueUiData(
            title = resourceManager.getString(R.string.packages_price),
            value = entity.discountPrice.ifEmpty { entity.price },
            secondaryValue = if (entity.discountPrice.isNotEmpty()) entity.fullPrice.ifEmpty { entity.price } else "",
        ),
        minutes(entity),
        PackageValueUiData(
            title = resourceManager.getString(R.string.packages_duration),
            value = resourceManager.getFormattedString(R.string.packages_days, entity.durationDays),
        ),
        PackageSectionTitleUiData(entity.description),
        DelikitActionSmokyLegacyUiData(
            DeliKitActionUiData(
                id = infoActionId,
                title = resourceManager.getString(R.string.packages_details),
                state = DeliActionState.Sausage,
                clickData = ClickData(infoActionId),
            )
        ),
    )

    /**
     * The package comes from the bought package's entity; an unlimited package shows the unlimited
     * label in place of minutes left of total.
     */
    fun buildInfoFor(clientPackage: ClientPackage): List<UiData> {
        // A fresh formatter per call uses the locale at call time, so month names follow the app
        // language.
        val dateFormat = SimpleDateFormat(DATE_PATTERN, languageProvider.getLocale())
        return listOf(
            PackageTitleUiData(clientPackage.packageEntity.name),
            PackageValueUiData(
                title = resourceManager.getString(R.string.packages_minutes_left),
                value = if (clientPackage.packageEntity.isUnlimited) {
                    resourceManager.getString(R.string.packages_unlimited)
                } else {
                    // Passes minutes left, then minutes total, to the format string; e.g. 30 left
                    // of 100 passes 30 and 100 in that order.
                    resourceManager.getFormattedString(R.string.packages_minutes_of, clientPackage.minutesLeft, clientPackage.minutesTotal)
                },
            ),
            PackageValueUiData(
                title = resourceManager.getString(R.string.packages_valid_until),
                value = dateFormat.format(clientPackage.endDate),
                secondaryValue = resourceManager.getString(if (clientPackage.autoProlong) R.string.packages_auto_prolong else R.string.packages_no_prolong),
            ),
        )
    }

    /**
     * Minutes row for buildInfo: the unlimited label, or the minutes limit through the count
     * format.
     */
    private fun minutes(entity: PackageEntity) = PackageValueUiData(
        title = resourceManager.getString(R.string.packages_minutes),
        value = if (entity.isUnlimited) {
            resourceManager.getString(R.string.packages_unlimited)
        } else {
            resourceManager.getFormattedString(R.string.packages_minutes_count, entity.minutesLimit)
        },
    )

    private companion object {
        // Day without padding, full month name, four-digit year.
        const val DATE_PATTERN = "d MMMM yyyy"
    }
}
