/*
 * Converts gallery start data into UI models. Image URLs become photo items, and gallery actions
 * become action button widgets. toPhotoUiDataList creates a mutable list and passes it to
 * fillPhotoUiData, which registers one photo item per URL through addLazy. toActionButtons maps
 * each action on its own. Styles come from the injected ActionButtonStyleProvider, and
 * resourceManager supplies the extra tint for delete.
 */
package ru.belnolor.gallery.presentation.mapper

import android.content.res.ColorStateList
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.gallery.R
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class GalleryPhotoUiDataMapper(
    private val styleProvider: ActionButtonStyleProvider,
    private val resourceManager: ResourceManager
) {

    private fun fillPhotoUiData(imageUrls: List<String>, photos: MutableList<UiData>) {
        imageUrls.forEachIndexed { index, url ->
            photos.addLazy { createPhotoUiData(index, url) }
        }
    }

    /**
     * The id joins index and URL, so index 2 with "a.jpg" gives "2-a.jpg"; the same URL repeated
     * at two positions still gets two distinct ids.
     */
    private fun createPhotoUiData(index: Int, url: String): UiData = GalleryPhotoUiData("$index-$url", url)

    fun toActionButtons(
        actions: List<GalleryStartParams.GalleryActions>
    ): List<ActionButtonWidgetUiData> = actions.map { params ->
        val actionId = params.actionId
        // The when is used as a value, so every action id subtype needs a branch here or the code
        // will not compile.
        val style = when (actionId) {
            is GalleryStartParams.GalleryActionIds.Back -> styleProvider.backActionStyle()
            // Delete keeps its base style but gets its own icon tint
            is GalleryStartParams.GalleryActionIds.Delete -> styleProvider.deleteActionStyle().copy(
                icon = ColorStateList.valueOf(
                    resourceManager.getInteger(
                        R.color.gallery_delete_action_tint
                    )
                )
            )
        }
        // The same actionId string serves as widget id, button id and click key, so they always
        // match. The click also carries the original params back to whoever handles it.
        ActionButtonWidgetUiData(
            actionId.toString(),
            ActionButtonUiData(
                id = actionId.toString(),
                style = style,
                title = params.title.toCharSequenceString(),
                clickData = ClickData(
                    actionId.toString(),
                    params
                )
            ),
            0
        )
    }

    fun toPhotoUiDataList(imageUrls: List<String>): List<UiData> = buildMutableList {
        fillPhotoUiData(imageUrls, this)
    }
}
