/*
 * Builds the UpdateAppDialog domain entity from an optional DTO. A null DTO yields a dialog with
 * only the WITHOUT_UPDATE status. Otherwise the status comes from the DTO type, the texts default
 * to empty strings, and any download info is mapped to a URL or a deeplink.
 */
package ru.belnolor.settings.data.mapper

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.settings.data.dto.update.UpdateAppDialogDto
import ru.belnolor.settings.domain.entity.AppDownloadInfo
import ru.belnolor.settings.domain.entity.UpdateAppDialog
import ru.belnolor.settings.domain.entity.UpdateAppStatus

@StabilityInferred(parameters = 0)
internal class UpdateAppToEntityMapper {

    /**
     * skipButtonText stays nullable, unlike text and okButtonText, which default to empty strings.
     * Handling of unknown type values is left to UpdateAppStatus.fromType.
     */
    fun mapUpdateAppDialog(dto: UpdateAppDialogDto?): UpdateAppDialog = dto?.let {
        UpdateAppDialog(
            status = UpdateAppStatus.fromType(dto.type),
            text = dto.text.orEmpty(),
            okButtonText = dto.okButtonText.orEmpty(),
            skipButtonText = dto.skipButtonText,
            appDownloadInfo = dto.appDownloadInfo?.let {
                // Only the exact type "deeplink" gives DEEPLINK; any other value or null gives
                // URL. Missing download info leaves appDownloadInfo null.
                AppDownloadInfo(
                    url = it.url.orEmpty(), urlType = when (it.type) {
                        "deeplink" -> AppDownloadInfo.UrlType.DEEPLINK
                        else -> AppDownloadInfo.UrlType.URL
                    })
            })
    } ?: UpdateAppDialog(UpdateAppStatus.WITHOUT_UPDATE)
}
