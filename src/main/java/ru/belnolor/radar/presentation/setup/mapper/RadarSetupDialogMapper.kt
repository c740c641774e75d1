/*
 * Builds the item lists for the radar setup dialogs, reading every text from ResourceManager
 * string resources. The methods built with buildItems put a dialog together through private
 * MutableList<UiData> extensions, so the order of calls inside each builder is the top-to-bottom
 * order of its items. The other methods return a ready list from DialogData.createStyledList with
 * a message and a single action. The mapper holds no state besides the resource manager, so its
 * methods can be called in any order.
 */
package ru.belnolor.radar.presentation.setup.mapper

import java.util.Locale
import ru.belnolor.components.data.ui.ImageUiData
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.radar.R
import ru.belnolor.radar.domain.entity.RadarStartException
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class RadarSetupDialogMapper(private val resourceManager: ResourceManager) {

    /**
     * Settings dialog: a default space, a lowercased title, a subtitle and a confirm button, in
     * that order.
     */
    fun settingsDialogItems(): List<UiData> = buildItems {
        dividerItem()
        lowercaseTitleItems()
        subtitleItems()
        confirmButtonItems()
    }

    private fun MutableList<UiData>.dividerItem() {
        addItem { DialogData.createDefaultSpace() }
    }

    private fun MutableList<UiData>.lowercaseTitleItems() {
        addItems {
            // Lowercasing uses the device default locale, so the case rules follow the user's
            // language setting, for example the Turkish dotless i.
            val text = resourceManager.getString(R.string.r).lowercase(Locale.getDefault())
            DialogData.createSpacedTextList(text)
        }
    }

    private fun MutableList<UiData>.confirmButtonItems() {
        addItems { DialogData.createMintActionList(resourceManager.getString(R.string.g)) }
    }

    private fun MutableList<UiData>.subtitleItems() {
        addItems {
            val text = resourceManager.getString(R.string.s)
            DialogData.createTextList(text)
        }
    }

    /**
     * The success and error dialogs share the same positive action string and differ only in their
     * message resource.
     */
    fun successDialogItems(): List<UiData> {
        return DialogData.createStyledList(
            resourceManager.getString(R.string.o),
            positiveAction = resourceManager.getString(R.string.f),
        )
    }

    /**
     * Has the same layout as the settings dialog, but the header is not lowercased and the last
     * item is a cancel action from createActionList instead of the mint variant.
     */
    fun radarDialogItems(): List<UiData> = buildItems {
        dividerItem()
        headerTextItems()
        headerSubtitleItems()
        cancelButtonItems()
    }

    private fun MutableList<UiData>.cancelButtonItems() {
        addItems { DialogData.createActionList(resourceManager.getString(R.string.a)) }
    }

    private fun MutableList<UiData>.headerTextItems() {
        addItems {
            val text = resourceManager.getString(R.string.c)
            DialogData.createSpacedTextList(text)
        }
    }

    private fun MutableList<UiData>.headerSubtitleItems() {
        addItems {
            val text = resourceManager.getString(R.string.b)
            DialogData.createTextList(text)
        }
    }

    fun errorDialogItems(): List<UiData> {
        return DialogData.createStyledList(
            resourceManager.getString(R.string.q),
            positiveAction = resourceManager.getString(R.string.f),
        )
    }

    /**
     * Shows the exception's own message as the dialog text; a null message becomes an empty
     * string, and only a negative action is offered.
     */
    fun startErrorDialogItems(err: RadarStartException): List<UiData> {
        return DialogData.createStyledList(
            err.message.orEmpty(),
            negativeAction = resourceManager.getString(R.string.m),
        )
    }

    /**
     * Hold dialog: the caller's value is inserted into a formatted string, then an image sits
     * between two equal spaces, and the button reuses the success dialog's positive action string.
     */
    fun holdDialogItems(holdValue: String): List<UiData> = buildItems {
        dividerItem()
        holdValueItems(holdValue)
        topSpaceItem()
        iconItem()
        bottomSpaceItem()
        actionButtonItems()
    }

    private fun MutableList<UiData>.holdValueItems(holdValue: String) {
        addItems {
            val text = resourceManager.getFormattedString(R.string.d, holdValue)
            DialogData.createSequenceBlockList(text)
        }
    }

    private fun MutableList<UiData>.topSpaceItem() {
        addItem { SpaceUiData(Spaces.space15) }
    }

    private fun MutableList<UiData>.iconItem() {
        addItem { ImageUiData(R.drawable.b) }
    }

    /**
     * Same size as topSpaceItem, so the image gets equal gaps above and below.
     */
    private fun MutableList<UiData>.bottomSpaceItem() {
        addItem { SpaceUiData(Spaces.space15) }
    }

    private fun MutableList<UiData>.actionButtonItems() {
        addItems { DialogData.createMintActionList(resourceManager.getString(R.string.f)) }
    }
}
